/*
 * Lists currencies and tracks the choice in the public selectedCurrency field, which callers read;
 * there is no callback. A tap stores the currency and rebinds all rows so the previous choice
 * loses its bold.
 */
package com.belrito.base.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.models.CurrencyModel;

/** The storefront currencies, one row each; a tapped row becomes the selected currency, shown bold. */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CurrencyModel> currencies;
    public CurrencyModel selectedCurrency;

    public ShopifyCurrencyAdapter(List<CurrencyModel> currencies, CurrencyModel selectedCurrency) {
        this.currencies = currencies;
        this.selectedCurrency = selectedCurrency;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyModel currency = currencies.get(position);
        TextView row = (TextView) holder.itemView;
        // For example, name Euro, code EUR and symbol € give "Euro (EUR €)".
        row.setText(currency.name + " (" + currency.code + " " + currency.symbol + ")");
        // Black is set explicitly, so the theme's text color is not used.
        row.setTextColor(Color.BLACK);
        // 1 and 0 are Typeface.BOLD and Typeface.NORMAL. The choice is matched by currency code,
        // not by identity.
        row.setTypeface(null, selectedCurrency != null && currency.code.equals(selectedCurrency.code) ? 1 : 0);
        row.setOnClickListener(v -> {
            selectedCurrency = currency;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}

/*
 * Rows for the basket's lines, each showing title, variant options, line total and quantity.
 * setItems pairs every line with its quantity from a cart map keyed by variant id, and every bind
 * reads that pairing back. Each row's buttons get listeners from app.callbacks2, built with this
 * adapter, the row's position and its line; the quantity field opens a dialog listener.
 * bindFeaturedProducts fills a separate featured-products row through its own BasketWidgetAdapter.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks2.BasketDecrementListener;
import app.callbacks2.BasketDialogListener;
import app.callbacks2.BasketIncrementListener;
import app.callbacks2.BasketRemoveListener;
import app.callbacks2.ProductClickListener;
import model.ProductModel;

/** The basket's lines: title, options, line price, quantity with + and -, and remove. */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<CommonBasketAdapter2.BasketHolder> {
    public final Context context;
    public View loadingLayout;
    public final List<ProductModel> items = new ArrayList<>();
    /**
     * Keyed by the line object itself, so lookups depend on ProductModel's equals and hashCode.
     */
    public final Map<ProductModel, Integer> quantities = new HashMap<>();

    public CommonBasketAdapter2(Context context, View loadingLayout) {
        this.context = context;
        this.loadingLayout = loadingLayout;
    }

    /**
     * Every line's variant id must be a key of cart. Otherwise its quantity is null, and unboxing
     * it in onBindViewHolder throws.
     */
    public void setItems(List<ProductModel> lines, Map<String, Integer> cart) {
        items.clear();
        quantities.clear();
        for (ProductModel line : lines) {
            items.add(line);
            quantities.put(line, cart.get(line.getVariantId()));
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row without changing the data; reload does the same.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void reload() {
        refresh();
    }

    /**
     * Always uses two decimals with a dot. For example, 12.5 and "EUR" give "12.50 EUR", and a
     * null currency gives "12.50".
     */
    public static String price(double amount, String currency) {
        return String.format(Locale.US, "%.2f", amount) + (currency == null ? "" : " " + currency);
    }

    @Override
    public BasketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketHolder(LayoutInflater.from(context).inflate(R.layout.item_basket_line, parent, false));
    }

    @Override
    public void onBindViewHolder(BasketHolder holder, int position) {
        ProductModel item = items.get(position);
        int quantity = quantities.get(item);
        holder.titleText.setText(item.getTitle());
        holder.optionText.setText(item.variantTitle);
        // The line total is the unit price times the quantity. For example, 4.99 × 3 =
        // 14.970000000000002, shown as "14.97".
        holder.priceText.setText(price(item.getPrice() * quantity, item.getCurrency()));
        holder.quantityText.setText(String.valueOf(quantity));
        // The position is captured at bind time and stays until the row is rebound.
        holder.increaseButton.setOnClickListener(new BasketIncrementListener(this, position, holder, item));
        holder.decreaseButton.setOnClickListener(new BasketDecrementListener(this, position, holder, item));
        holder.quantityText.setOnClickListener(new BasketDialogListener(this, position, item));
        holder.removeButton.setOnClickListener(new BasketRemoveListener(this, position, item));
        // Tapping the title opens the line's product through ProductClickListener mode 0.
        holder.titleText.setOnClickListener(new ProductClickListener(this, item, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BasketHolder extends RecyclerView.ViewHolder {
        public final TextView titleText, optionText, priceText, quantityText;
        public final View increaseButton, decreaseButton, removeButton;

        public BasketHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.basketLineTitle);
            optionText = view.findViewById(R.id.basketLineOptions);
            priceText = view.findViewById(R.id.basketLinePrice);
            quantityText = view.findViewById(R.id.basketLineQuantity);
            increaseButton = view.findViewById(R.id.basketLineIncrease);
            decreaseButton = view.findViewById(R.id.basketLineDecrease);
            removeButton = view.findViewById(R.id.basketLineRemove);
        }
    }

    /** Shows the basket widget's products in the row's list; the row shows once it has some. */
    public void bindFeaturedProducts(List<model.Product> products, View itemView) {
        // The row's list must already have a BasketWidgetAdapter; otherwise the cast or the call
        // fails.
        RecyclerView list = itemView.findViewById(R.id.basketWidgetListView);
        ((BasketWidgetAdapter) list.getAdapter()).setItems(products);
        // An empty product list hides the whole row.
        itemView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A holder that adds nothing beyond RecyclerView.ViewHolder.
     */
    public static class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public FeaturedProductHolder(View view) {
            super(view);
        }
    }
}

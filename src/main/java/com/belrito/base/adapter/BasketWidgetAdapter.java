/*
 * Rows for the basket widget's featured products, showing title, price and an add button. setItems
 * replaces the contents and redraws. Each bind stores the row's product in its holder, then gives
 * the add button a BasketClickListener holding this adapter and that holder. The listener
 * therefore acts on whichever product the row currently shows.
 * CommonBasketAdapter2.bindFeaturedProducts fills this adapter from a basket row.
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
import java.util.List;

import app.callbacks2.BasketClickListener;
import model.Product;

/** The basket widget's featured products: title, price and an add button. */
public class BasketWidgetAdapter extends RecyclerView.Adapter<BasketWidgetAdapter.BasketWidgetHolder> {
    public final Context context;
    /**
     * Final, so the contents change only through setItems.
     */
    public final List<Product> items = new ArrayList<>();

    public BasketWidgetAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the rows.
     */
    public void setItems(List<Product> products) {
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public BasketWidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketWidgetHolder(LayoutInflater.from(context).inflate(R.layout.item_basket_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(BasketWidgetHolder holder, int position) {
        // Stored before the listener is attached, so a tap sees the product now bound to the row.
        holder.item = items.get(position);
        holder.titleText.setText(holder.item.getTitle());
        holder.priceText.setText(holder.item.getPriceText());
        // A new listener is made on every bind, so a recycled row never keeps an old one.
        holder.addButton.setOnClickListener(new BasketClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned on each bind.
         */
        public Product item;
        public final TextView titleText, priceText;
        public final View addButton;

        public BasketWidgetHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.basketWidgetProductTitle);
            priceText = view.findViewById(R.id.basketWidgetProductPrice);
            addButton = view.findViewById(R.id.basketWidgetAddButton);
        }
    }
}

/*
 * Binds products to grid cells and turns taps into navigation. onBindViewHolder fills a cell and
 * stores the adapter and product on its holder. A cell tap shows a loading dialog and hands the
 * holder and dialog to EventMetadataLoader while the product is fetched by handle. open builds the
 * ids of every loaded product and starts the detail screen at one position. The list reference is
 * shared with callers through getItems and setItems.
 */
package com.belrito.theme3.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;
import model.Product;

/** The theme's product grid cells: image, title and price; a tap fetches the product, then opens it with the list to page through. */
public class Theme3ItemListAdapter extends RecyclerView.Adapter<Theme3ItemListAdapter.ItemListHolder> {
    public final Context context;
    /**
     * Sent to the detail screen as the "from" extra.
     */
    final String fromType;
    public List<Product> itemList;

    public Theme3ItemListAdapter(Context context, List<Product> items, String fromType) {
        this.context = context;
        // Null becomes an empty list so getItemCount and addItems can work on it; a non-null list
        // is kept as is, not copied.
        this.itemList = items == null ? new ArrayList<>() : items;
        this.fromType = fromType;
    }

    public List<Product> getItems() {
        return itemList;
    }

    public void setItems(List<Product> items) {
        // Unlike addItems and clearItems, this does not notify, so the caller must trigger a
        // redraw of the grid.
        itemList = items == null ? new ArrayList<>() : items;
    }

    public void addItems(List<Product> items) {
        // Appends the items and redraws the whole grid; the new items also join the id list that
        // open sends.
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemListHolder(LayoutInflater.from(context).inflate(R.layout.item_list_theme3, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemListHolder holder, int position) {
        Product product = itemList.get(position);
        holder.title.setText(product.title);
        // A null or empty price leaves the cell's price blank instead of calling getPriceText.
        holder.price.setText(TextUtils.isEmpty(product.price) ? "" : product.getPriceText());
        if (!TextUtils.isEmpty(product.imageUrl)) Glide.with(context).load(product.imageUrl).into(holder.image);
        // The listener reads holder.product at tap time; bindQuickAdd sets it a line below, so a
        // recycled holder opens the product it currently shows.
        holder.itemView.setOnClickListener(v -> fetch(holder));
        // Must run on every bind, because it sets the holder's adapter and product, which fetch
        // and the add-to-cart listener read.
        holder.bindQuickAdd(this, product);
    }

    /** A cell's tap: its product is fetched behind a loading dialog, then opened (EventMetadataLoader.onFlag, FlagResultRunnable). */
    void fetch(ItemListHolder holder) {
        // The dialog goes to the loader together with the holder; nothing in this method dismisses
        // it.
        android.app.AlertDialog dialog = ShopUtils.createLoadingDialog(context);
        dialog.show();
        app.shopify.AppInitializer.fetchProduct(holder.product.handle, new app.dispatch.EventMetadataLoader(holder, dialog));
    }

    public void open(int position) {
        // With no detail screen class, the call does nothing.
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        if (screen == null) return;
        // Example: with three products and position 1, productId is the second id, productIdList
        // holds all three ids, and position is 1.
        String[] ids = new String[itemList.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = itemList.get(i).getId();
        context.startActivity(new Intent(context, screen).putExtra("productId", ids[position])
                .putExtra("productIdList", ids).putExtra("position", position).putExtra("from", fromType));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ItemListHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, price;

        ItemListHolder(View view) {
            super(view);
            image = view.findViewById(R.id.itemIv);
            title = view.findViewById(R.id.itemTitleTv);
            price = view.findViewById(R.id.itemPriceTv);
        }

        public Theme3ItemListAdapter adapter;
        public Product product;

        void bindQuickAdd(Theme3ItemListAdapter adapter, Product product) {
            this.adapter = adapter;
            this.product = product;
            // A new listener is set on each bind and receives this holder, whose adapter and
            // product were just set.
            itemView.findViewById(R.id.itemAddToCartIv).setOnClickListener(new app.callbacks.ClickActionListener2(this, 3));
        }
    }
}

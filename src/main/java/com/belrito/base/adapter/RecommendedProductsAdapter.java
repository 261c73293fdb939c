/*
 * Shows products as title-only text rows. The tap listener is attached once per holder and reads
 * the holder's adapter position at tap time, so it stays correct after rows are recycled. A tap
 * shows a loading dialog that cannot be cancelled and asks AppInitializer.fetchProduct for the
 * product by its handle. The loaded result and the dialog are then posted to a
 * ProductDialogRunnable on the main thread.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import app.callbacks2.ProductDialogRunnable;
import app.shopify.AppInitializer;
import model.Product;

/** A horizontal row of products (recommended, recently viewed) by title; a tap loads the product in full, then opens it. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    public final List<Product> products;
    public boolean hasMissingProduct;

    public RecommendedProductsAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public RecommendedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        // The 32 px of right padding (pixels, not dp) separates neighbouring titles in the row.
        title.setPadding(0, 0, 32, 0);
        return new RecommendedProductHolder(this, title);
    }

    @Override
    public void onBindViewHolder(RecommendedProductHolder holder, int position) {
        ((TextView) holder.itemView).setText(products.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder {
        public static int count;
        public final RecommendedProductsAdapter adapter;

        RecommendedProductHolder(RecommendedProductsAdapter adapter, TextView view) {
            super(view);
            this.adapter = adapter;
            view.setOnClickListener(v -> {
                // The dialog cannot be cancelled, so it stays up until code closes it; it is
                // handed on to ProductDialogRunnable.
                AlertDialog dialog = new AlertDialog.Builder(adapter.context).setMessage(R.string.loading_message).setCancelable(false).show();
                // The fetch result is posted to the main looper because the dialog and views may
                // only be touched on the main thread.
                AppInitializer.fetchProduct(adapter.products.get(getAdapterPosition()).handle,
                        loaded -> new Handler(Looper.getMainLooper()).post(new ProductDialogRunnable(this, dialog, loaded)));
            });
        }
    }
}

/*
 * Closes a recommended-product dialog. When openDetail is true it also opens the product detail
 * screen for the holder's current row, passing that id alone as the "productId" extra and as a
 * one-element "productIdList".
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.RecommendedProductsAdapter;

import app.analytics.ShopUtils;

import java.util.Objects;

public final class ProductDialogRunnable implements Runnable {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    public ProductDialogRunnable(RecommendedProductsAdapter.RecommendedProductHolder holder, AlertDialog dialog, boolean openDetail) {
        this.holder = holder;
        this.dialog = dialog;
        this.openDetail = openDetail;
    }

    @Override
    public final void run() {
        RecommendedProductsAdapter.RecommendedProductHolder holder = this.holder;
        AlertDialog dialog = this.dialog;
        boolean openDetail = this.openDetail;
        int count = RecommendedProductsAdapter.RecommendedProductHolder.count;
        // requireNonNull throws NullPointerException before the dialog is touched if no holder was
        // given.
        Objects.requireNonNull(holder);
        dialog.dismiss();
        if (openDetail) {
            Intent myIntent = new Intent(holder.adapter.context, ShopUtils.getActivityClass("productDetail", true));
            String[] productList = new String[1];
            // getAdapterPosition is read when the runnable runs, so the product matches the
            // holder's row at that moment, not when the runnable was built.
            productList[0] = holder.adapter.products.get(holder.getAdapterPosition()).getId();
            myIntent.putExtra("productId", productList[0]);
            myIntent.putExtra("productIdList", productList);
            holder.adapter.context.startActivity(myIntent);
        }
    }
}

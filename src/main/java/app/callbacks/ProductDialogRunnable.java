/*
 * Acts after a product is fetched by handle, possibly behind a dialog. The dialog closes and the
 * stored product is looked up in Realm; its detail screen then opens as a one-item list at
 * position 0. With no product, the source link, if given, opens in an outside viewer.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import io.realm.Realm;
import model.Product;

/** A product linked from the product screen's description or a web page: once loaded by its handle its screen opens, otherwise the link it came from, if any, opens outside the app. */
public final class ProductDialogRunnable implements Runnable {
    final AlertDialog dialog;
    final boolean success;
    final String handle;
    final Activity activity;
    final Uri uri;

    public ProductDialogRunnable(AlertDialog dialog, boolean success, String handle, Activity activity, Uri uri) {
        this.dialog = dialog;
        this.success = success;
        this.handle = handle;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (dialog != null) dialog.dismiss();
        // A failed fetch skips the lookup, so a copy stored earlier is not opened.
        Product product = success ? BasketRepository.getProductByHandle(Realm.getDefaultInstance(), handle) : null;
        if (product == null) {
            if (uri != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }
        activity.startActivity(new Intent(activity, ShopUtils.getActivityClass("productDetail", true))
                .putExtra("productId", product.getId()).putExtra("productIdList", new String[]{product.getId()}).putExtra("position", 0));
    }
}

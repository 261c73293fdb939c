package app.analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.R;

import model.Product;

/** The product fetched behind a progress dialog is stored: the dialog closes and its screen opens, or the error shows. */
public final class VisitedUrlChecker implements Runnable {
    final AlertDialog dialog;
    final boolean stored;
    final Context context;
    final Product product;

    /** The variant index, options and value are the chosen variant's; the product screen picks its own. */
    public VisitedUrlChecker(AlertDialog dialog, boolean stored, Context context, Product product, int variantIndex,
            String[] options, String value) {
        this.dialog = dialog;
        this.stored = stored;
        this.context = context;
        this.product = product;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) dialog.dismiss();
        if (!stored) {
            new AlertDialogHelper(context).showAlert(context.getString(R.string.ann_error_has_occured),
                    context.getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        context.startActivity(new Intent(context, ShopUtils.getActivityClass("productDetail", true))
                .putExtra("productId", product.getId()));
    }
}

/*
 * Runs once a product reload behind a loading dialog finishes. It closes the dialog and shows an
 * error alert when the reload did not store the product. A one-variant product goes straight into
 * the basket and is tracked for the screen; any other opens the quick-add bottom sheet so a
 * variant can be picked. The stored Realm copy is preferred over the product passed in.
 */
package app.analytics;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.BelritoApplication;
import com.belrito.R;

import io.realm.Realm;
import model.Product;

/**
 * A list cell's product loaded again behind a loading dialog: the dialog closes; a product with one variant goes in at
 * once, otherwise the quick-add sheet opens to choose one; a failed load shows the error.
 */
public final class VisitedUrlChecker implements Runnable {
    final AlertDialog dialog;
    final boolean stored;
    final Context context;
    final Product product;
    final String screen;

    /** The position and options are the list cell's; the value names the screen the add is tracked for. */
    public VisitedUrlChecker(AlertDialog dialog, boolean stored, Context context, Product product, int variantIndex,
            String[] options, String value) {
        this.dialog = dialog;
        this.stored = stored;
        this.context = context;
        this.product = product;
        this.screen = value;
    }

    @Override
    public void run() {
        // Checked so that a dialog already closed is left alone.
        if (dialog.isShowing()) dialog.dismiss();
        if (!stored) {
            new AlertDialogHelper(context).showAlert(context.getString(R.string.ann_error_has_occured),
                    context.getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        Product loaded = BasketRepository.getProduct(Realm.getDefaultInstance(), product.getId());
        // Falls back to the passed product when the store has no row for its id.
        Product current = loaded == null ? product : loaded;
        if (current.getVariants().size() == 1) {
            model.ProductModel only = current.getVariants().get(0);
            // An unavailable single variant ends here silently: nothing is added and no sheet
            // opens.
            if (!only.isAvailableForSale()) return;
            BelritoApplication.instance.addToCart(only.getVariantId(), 1);
            AnalyticsTracker.getInstance().trackAddToCart(only, 1, screen);
            return;
        }
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException.
        com.belrito.base.fragment.QuickAddToCartBottomSheetFragment.newInstance(current.getId())
                .show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(), "QuickAddToCart");
    }
}

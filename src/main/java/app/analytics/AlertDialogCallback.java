/*
 * Receives a boolean result and passes it to a VisitedUrlChecker on the UI thread of the activity
 * held in context. The checker also gets the dialog, product, variant index, option array and
 * value captured at construction. No UI work happens in onFlag itself, so it may be called from a
 * background thread.
 */
package app.analytics;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import model.Product;

public final class AlertDialogCallback implements FlagCallback {
    public final Context context;
    public final AlertDialog dialog;
    public final Product product;
    public final int variantIndex;
    public final String[] options;
    public final String value;

    @Override
    public final void onFlag(boolean flag) {
        // context must be a BelritoBaseActivity; any other Context makes the cast below throw
        // ClassCastException.
        Context context = this.context;
        AlertDialog dialog = this.dialog;
        Product product = this.product;
        int variantIndex = this.variantIndex;
        String[] options = this.options;
        String value = this.value;
        ((BelritoBaseActivity) context)
                .runOnUiThread(new VisitedUrlChecker(dialog, flag, context, product, variantIndex, options, value));
    }

    public AlertDialogCallback(Context context, AlertDialog dialog, Product product, int variantIndex, String[] options, String value) {
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.variantIndex = variantIndex;
        this.options = options;
        this.value = value;
    }
}

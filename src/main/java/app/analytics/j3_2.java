/*
 * Relays a flag result for a failed basket add to the UI thread. There a DialogActionRunnable,
 * built from the stored dialog, variant, product and attempt count plus the value and 1, acts on
 * it.
 */
package app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.callbacks.DialogActionRunnable;

/** The refetched variants of a product whose add to the basket failed: the add is tried again on the UI thread. */
public final class j3_2 implements FlagCallback {
    public final Context context;
    public final AlertDialog dialog;
    public final String variantId;
    public final String productId;
    public final int attempt;

    public j3_2(Context context, AlertDialog dialog, String variantId, String productId, int attempt) {
        this.context = context;
        this.dialog = dialog;
        this.variantId = variantId;
        this.productId = productId;
        this.attempt = attempt;
    }

    /**
     * The context must be an Activity: it is cast both to post the runnable and to be passed
     * along.
     */
    @Override
    public void onFlag(boolean value) {
        ((Activity) context).runOnUiThread(new DialogActionRunnable(dialog, value, variantId, (Activity) context, productId, attempt, 1));
    }
}

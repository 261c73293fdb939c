/*
 * Reacts to the boolean outcome of a product customisation step. On true, the stored variant list
 * is added to the cart with 0 as the second argument. On false, a generic error message with an OK
 * button is shown, and its action is built from the activity and the value 2.
 */
package app.callbacks;

import android.app.Activity;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.analytics.AlertDialogHelper;
import app.analytics.BooleanCallback;
import app.res.StringRes2;

import java.util.ArrayList;

public final class CustomizeCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity.CustomizationHandler callback;
    public final ArrayList items;

    @Override
    public final void onChanged(boolean changed) {
        CustomizeProductDetailActivity.CustomizationHandler callback = this.callback;
        ArrayList preUncheckedVariantId = this.items;
        if (changed) {
            CustomizeProductDetailActivity activity = callback.activity;
            // The list passed to addToCart is the one given at construction, not one read again
            // from the activity.
            activity.addToCart(preUncheckedVariantId, 0);
        } else {
            Activity activity2 = callback.activity;
            AlertDialogHelper helper = new AlertDialogHelper(activity2);
            CustomizeProductDetailActivity activity3 = callback.activity;
            String errorMsg = activity3.getString(StringRes2.ann_error_has_occured);
            String okBtnText = activity3.getString(StringRes2.button_title_ok);
            CustomizeProductDetailActivity activity4 = callback.activity;
            helper.showMessage(errorMsg, okBtnText, new com.google.android.exoplayer2.ui.o0_2(activity4, 2), false);
        }
    }

    public CustomizeCallback(CustomizeProductDetailActivity.CustomizationHandler callback, ArrayList preUncheckedVariantId) {
        this.callback = callback;
        this.items = preUncheckedVariantId;
    }
}

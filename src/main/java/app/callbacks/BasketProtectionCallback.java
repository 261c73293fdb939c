/*
 * Handles the result of the cart protection lookup for the basket screen. On success, the results
 * go to a ResultRunnable of kind 3 on the UI thread. On failure, the code uses the feature flag
 * value when one exists, refreshes the basket, and hides the protection section with a no-coverage
 * message.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import app.models.FeatureFlags;
import resources.StringRes2;
import runnables.ResultRunnable;
import app.shopify.ResultCallback2;

public final class BasketProtectionCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        int basketFlag = CommonBasketActivity.DEFAULT_FLAG;
        Objects.requireNonNull(commonBasketActivity);
        if (success) {
            commonBasketActivity.runOnUiThread(new ResultRunnable(commonBasketActivity, results, 3));
        } else {
            // The fallback is applied only when the cart protection flag object exists; when it is
            // null, only the hide and no-coverage steps run.
            if (FeatureFlags.getCartProtection() != null) {
                BelritoApplication.instance.setCartProtection(FeatureFlags.getCartProtection().getValue());
                commonBasketActivity.updateBasket();
                commonBasketActivity.basketAdapter.refresh();
            }
            // The failure branch changes views directly instead of through runOnUiThread, so this
            // branch needs onResult to arrive on the main thread.
            commonBasketActivity.protectionLayout.setVisibility(8);
            commonBasketActivity.protectionText.setText(commonBasketActivity.getResources().getString(StringRes2.cart_protection_no_coverage));
        }
    }

    public BasketProtectionCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }
}

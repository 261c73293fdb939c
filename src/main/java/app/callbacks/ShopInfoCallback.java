/*
 * Result callback that moves to the UI thread before touching the address activity. Success
 * continues with the stored step, and failure runs a mode-2 UI task with the results.
 */
package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.shopify.ResultCallback3;
import app.uitasks.UiTaskRunnable;

/** The storefront's rates for the chosen address: with rates the chooser goes on to the named step, else it says why. */
public final class ShopInfoCallback implements ResultCallback3 {
    public final CommonChooseAdressActivity activity;
    public final String step;

    public ShopInfoCallback(CommonChooseAdressActivity activity, String step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // The success branch ignores results; only the failure path passes them on to the UI task.
        activity.runOnUiThread(success ? () -> activity.continueWithAddress(step) : new UiTaskRunnable(activity, results, 2));
    }
}

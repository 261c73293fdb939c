/*
 * Moves a flag callback onto the UI thread of the customize-product screen. Whatever thread
 * reports the flag, it queues a CustomizeResultRunnable with the flag, item list and position.
 * That runnable adds the items to the cart on success or reports a failure.
 */
package app.callbacks;

import app.analytics.FlagCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class CustomizeDismissCallback implements FlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final ArrayList items;
    public final int position;

    public CustomizeDismissCallback(CustomizeProductDetailActivity activity, ArrayList items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onFlag(boolean flag) {
        CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        ArrayList itemList = this.items;
        int itemPosition = this.position;
        int initMarker = CustomizeProductDetailActivity.INIT_MARKER;
        Objects.requireNonNull(customizeProductDetailActivity);
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it.
        customizeProductDetailActivity.runOnUiThread(new CustomizeResultRunnable(customizeProductDetailActivity, flag, itemList, itemPosition));
    }
}

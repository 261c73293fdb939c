/*
 * Toggles the basket's optional item when a checkbox or switch changes, then recomputes totals and
 * reloads the basket list. A checked state enables the item through FeatureFlags, and an unchecked
 * state disables it through the application instance.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.models.FeatureFlags;
import java.util.Objects;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;

    public CheckedChangeHandler(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CommonBasketActivity activity = this.activity;
        int key = CommonBasketActivity.classInit;
        Objects.requireNonNull(activity);
        // Both branches update totals before the list reload at the end, so the reloaded rows see
        // the recomputed totals.
        if (z) {
            FeatureFlags.enableFeature(activity.optionalItem);
            activity.updateTotals();
        } else {
            BelritoApplication.instance.disableFeature(activity.optionalItem);
            activity.updateTotals();
        }
        activity.listAdapter.reload();
    }
}

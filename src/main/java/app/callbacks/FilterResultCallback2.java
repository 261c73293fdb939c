/*
 * Passes a filter result, with its success flag and results, to a FilterJsonRunnable on the
 * filters activity's UI thread, together with the BooleanCallback given at construction.
 */
package app.callbacks;

import com.belrito.base.activity.CommonFiltersActivity;

import app.analytics.BooleanCallback;
import app.shopify.ResultCallback2;
import java.util.Objects;

public final class FilterResultCallback2 implements ResultCallback2 {
    public final CommonFiltersActivity activity;
    /**
     * Stored at construction and handed unchanged to each FilterJsonRunnable this callback
     * creates.
     */
    public final BooleanCallback listener;

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        BooleanCallback booleanCallback = this.listener;
        int filtersFlag = CommonFiltersActivity.DEFAULT_FLAG;
        Objects.requireNonNull(commonFiltersActivity);
        commonFiltersActivity.runOnUiThread(new FilterJsonRunnable(commonFiltersActivity, success, results, booleanCallback));
    }

    public FilterResultCallback2(CommonFiltersActivity commonFiltersActivity, BooleanCallback booleanCallback) {
        this.activity = commonFiltersActivity;
        this.listener = booleanCallback;
    }
}

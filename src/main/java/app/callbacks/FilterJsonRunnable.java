/*
 * Applies a filter JSON response to CommonFiltersActivity, then reports the outcome to the
 * callback. The JSON is kept raw and parsed into the activity's filters.
 */
package app.callbacks;

import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONObject;

import app.analytics.BooleanCallback;
import filters.ProductParser;

/**
 * Stores the JSON filter result in the activity and parses it into the activity's filters,
 * or reports failure when no result was returned.
 */
public final class FilterJsonRunnable implements Runnable {

    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] args;
    public final BooleanCallback callback;

    public FilterJsonRunnable(CommonFiltersActivity activity, boolean success, Object[] args,
                              BooleanCallback callback) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonFiltersActivity a = this.activity;
        boolean s = this.success;
        Object[] r = this.args;
        BooleanCallback cb = this.callback;
        try {
            // Success needs a true flag and a non-null, non-empty args array. Otherwise the
            // callback gets false and the activity is left unchanged.
            if (s && r != null && r.length > 0) {
                // A non-JSONObject r[0] throws ClassCastException, which the catch below absorbs,
                // so the callback is never called.
                JSONObject jsonObject = (JSONObject) r[0];
                a.filterJson = jsonObject;
                // filterJson is already replaced when parsing runs; if fromJson throws, filters
                // and loading keep their old values and no callback fires.
                a.filters = ProductParser.fromJson(jsonObject);
                a.loading = false;
                cb.onChanged(true);
            } else {
                cb.onChanged(false);
            }
        } catch (Exception e) {
            // Exceptions, including any thrown by the callback, are printed and not rethrown.
            e.printStackTrace();
        }
    }
}

/*
 * Carries the search screen, the query text and a CartUpdateListener into an asynchronous result
 * callback. When the result arrives, it passes the success flag, the data and all three values to
 * SearchResultRunnable on the UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import app.analytics.CartUpdateListener;

import app.shopify.ResultCallback2;

public final class SearchFilterCallback implements ResultCallback2 {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final CartUpdateListener callback;

    public SearchFilterCallback(IntegrationSearchFilterActivity activity,
                                String query, CartUpdateListener callback) {
        this.activity = activity;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean ok, Object[] data) {
        IntegrationSearchFilterActivity activity = this.activity;
        String query = this.query;
        CartUpdateListener callback = this.callback;
        activity.runOnUiThread(new SearchResultRunnable(activity, ok, data, query, callback));
    }
}

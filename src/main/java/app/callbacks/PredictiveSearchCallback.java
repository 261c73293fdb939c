/*
 * Receives search suggestion results and hands them to the search screen's UI thread, where
 * SignUpResultRunnable's second mode turns them into a SearchSuggestionEvent.
 */
package app.callbacks;

import app.shopify.ResultCallback2;

public final class PredictiveSearchCallback implements ResultCallback2 {

    public final SearchQueryListener parent;

    public PredictiveSearchCallback(SearchQueryListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean ok, Object[] data) {
        final PredictiveSearchCallback self = this;
        self.parent.activity.runOnUiThread(new SignUpResultRunnable(ok, data));
    }
}

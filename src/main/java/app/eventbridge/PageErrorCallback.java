/*
 * Handles three roles with two Object fields. For a page fragment's result it posts a
 * SearchRunnable with the stored query string. As an analytics event it forwards available player
 * commands. For a Volley request error, the fields are a String and a ResultCallback2, so the
 * error is logged with fixed labels and the callback receives false.
 */
package app.eventbridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.fragment.CommonPageFragment;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback2;
import app.shopify.ResultCallback3;

import app.callbacks.SearchRunnable;

public final class PageErrorCallback implements x4.n_2.a_2, ResultCallback3, Response.ErrorListener {
    public final Object fragment;
    public final Object query;

    public PageErrorCallback(Object fragment, Object query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonPageFragment commonPageFragment = (CommonPageFragment) this.fragment;
        String str = (String) this.query;
        int requestCode = CommonPageFragment.REQUEST_CODE;
        // The literal 1 selects the SearchRunnable behaviour; nothing is posted once the
        // fragment is detached.
        if (commonPageFragment.getActivity() == null) {
            return;
        }
        // The success flag and results are not passed on; only the fragment, the query and the
        // literal 1 reach the runnable.
        commonPageFragment.getActivity().runOnUiThread(new SearchRunnable(commonPageFragment, str, 1));
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.fragment, (Player.Commands) this.query);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String str = (String) this.fragment;
        ResultCallback2 resultCallback = (ResultCallback2) this.query;
        // The stored string is logged with the error before the callback runs.
        ErrorLogger.logRequestError(str, volleyError, "BoostSearch", "boostSearch", null);
        // Any Volley error reaches the caller only as false; the error details go to the log
        // alone.
        resultCallback.onResult(false);
    }
}

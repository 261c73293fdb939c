/*
 * Serves four roles through two Object fields: a review fragment's result handler, a cart-update
 * listener for a filters activity, a metadata event forwarder and a Volley error listener. The
 * field types change with the method: fragment and String, activity and BooleanCallback, EventTime
 * and Metadata, or String and ResultCallback. UI work goes either through the fragment's activity
 * or through a main-looper Handler.
 */
package app.eventbridge;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.List;
import java.util.Objects;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback3;

import app.analytics.CartUpdateListener;
import app.analytics.BooleanCallback;

import app.callbacks.ReviewLoadingRunnable;
import app.callbacks.FilterResultRunnable;

import app.errors.ErrorRunnable;
import app.uitasks.UiTaskRunnable;

public final class ReviewCallback implements x4.n_2.a_2, CartUpdateListener,
        ResultCallback3, Response.ErrorListener {
    public final Object fragment;
    public final Object query;

    public ReviewCallback(Object fragment, Object query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.fragment;
        String str = (String) this.query;
        int requestCode = CommonReviewFragment.REQUEST_CODE;
        // The loading runnable is posted before success is checked, on every result while the
        // fragment has an activity.
        if (commonReviewFragment.getActivity() != null) {
            commonReviewFragment.getActivity().runOnUiThread(new ReviewLoadingRunnable(commonReviewFragment, 3));
        }
        if (success) {
            // The activity is checked again before each later post as well.
            if (commonReviewFragment.getActivity() != null) {
                // On success the query string goes to a UiTaskRunnable with the literal 4.
                commonReviewFragment.getActivity().runOnUiThread(new UiTaskRunnable(commonReviewFragment, str, 4));
            }
        } else if (commonReviewFragment.getActivity() != null) {
            // On failure the raw results array goes to an ErrorRunnable with the literal 1.
            commonReviewFragment.getActivity().runOnUiThread(new ErrorRunnable(commonReviewFragment, results, 1));
        }
    }


    @Override
    public void onCartUpdated(List results, String pageCursor, Integer resultCount, Boolean hasMore, List filters, int totalCount) {
        CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.fragment;
        BooleanCallback booleanCallback = (BooleanCallback) this.query;
        int requestCode = CommonFiltersActivity.REQUEST_CODE;
        Objects.requireNonNull(commonFiltersActivity);
        // Posted through a main-looper Handler, so the filter results are applied on the UI thread
        // whatever thread reported them.
        new Handler(Looper.getMainLooper()).post(new FilterResultRunnable(commonFiltersActivity, results, filters, totalCount, pageCursor, hasMore, booleanCallback));
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onMetadata((AnalyticsListener.EventTime) this.fragment, (Metadata) this.query);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        String str = (String) this.fragment;
        ResultCallback resultCallback = (ResultCallback) this.query;
        ErrorLogger.logRequestError("", volleyError, "Weglot", str, null);
        // The stored string is logged with the error before the callback receives false.
        resultCallback.onResult(false);
        volleyError.printStackTrace();
    }
}

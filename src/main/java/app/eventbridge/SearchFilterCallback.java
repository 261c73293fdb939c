/*
 * Intercepts search results for a search-filter activity. It records the search term and result
 * count, forwards the results to the wrapped CartUpdateListener, then shows the total count in the
 * activity's item label. As an analytics event it instead passes an event time and MediaMetadata
 * to v.
 */
package app.eventbridge;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.List;
import java.util.Objects;

import app.analytics.CartUpdateListener;
import app.analytics.EventTracker;

import app.res.StringRes2;

public final class SearchFilterCallback implements x4.n_2.a_2, CartUpdateListener {
    public final Object activity;
    public final Object callback;

    public SearchFilterCallback(Object activity, Object callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCartUpdated(List results, String pageCursor, Integer resultCount, Boolean hasMore, List filters, int totalCount) {
        CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.activity;
        CartUpdateListener cartUpdateListener = (CartUpdateListener) this.callback;
        int requestCode = CommonSearchFilterActivity.REQUEST_CODE;
        Objects.requireNonNull(commonSearchFilterActivity);
        // A null result list counts as 0, both for tracking and for the count passed on.
        EventTracker.getInstance().trackProductSearch(commonSearchFilterActivity.searchText, results == null ? 0 : results.size());
        // The count handed on is the list size, not the incoming resultCount. For 20 results on
        // one page of a 135-item search, the wrapped listener sees 20 and totalCount 135.
        cartUpdateListener.onCartUpdated(results, pageCursor, Integer.valueOf(results == null ? 0 : results.size()), hasMore, filters, totalCount);
        // The label uses totalCount, so for that example it reads 135, a space, then the items
        // string.
        commonSearchFilterActivity.itemCountText.setText(totalCount + " " + commonSearchFilterActivity.getString(StringRes2.search_filter_text_items));
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).v((AnalyticsListener.EventTime) this.activity, (MediaMetadata) this.callback);
    }
}

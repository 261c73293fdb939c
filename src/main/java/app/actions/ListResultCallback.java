/*
 * Receives one page of listing results and moves them to the main thread as a ListUpdateRunnable.
 * That runnable updates the fragment's adapter, paging token and has-more flag.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;

import app.analytics.CartUpdateListener;
import app.analytics.SortListener;

public final class ListResultCallback implements CartUpdateListener {
    public final BaseListFragment fragment;
    public final SortListener callback;
    public final View view;
    public final boolean reload;

    public ListResultCallback(BaseListFragment fragment, SortListener callback, View view, boolean reload) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.reload = reload;
    }

    @Override
    public void onCartUpdated(List list, String pageToken, Integer totalProducts,
                              Boolean hasNext, List activeFacets, int smartCollectionStatus) {
        BaseListFragment fragment = this.fragment;
        SortListener callback = this.callback;
        View view = this.view;
        boolean reload = this.reload;

        // Only the list, page token and has-next flag are passed on; the total product count,
        // active facets and smart collection status are not used here.
        new Handler(Looper.getMainLooper()).post(new ListUpdateRunnable(fragment, callback, list, hasNext, view, reload, pageToken));
    }
}

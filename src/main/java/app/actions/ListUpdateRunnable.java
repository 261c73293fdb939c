/*
 * Applies one page of listing results to a BaseListFragment on the main thread. It first marks the
 * sort listener complete. If items arrived, it stores the has-more flag, hides the empty view,
 * clears and rewinds the list on reset, appends the items and records the page token, which also
 * becomes the page number when it is all digits.
 */
package app.actions;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import java.util.List;

import app.analytics.SortListener;
import app.category.CategorySortListener;

public final class ListUpdateRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final SortListener callback;
    public final List items;
    public final Boolean hasMore;
    public final View emptyView;
    public final boolean reset;
    public final String pageToken;

    public ListUpdateRunnable(BaseListFragment fragment, SortListener callback, List items, Boolean hasMore, View emptyView, boolean reset, String pageToken) {
        this.fragment = fragment;
        this.callback = callback;
        this.items = items;
        this.hasMore = hasMore;
        this.emptyView = emptyView;
        this.reset = reset;
        this.pageToken = pageToken;
    }

    @Override
    public void run() {
        BaseListFragment fragment = this.fragment;
        SortListener callback = this.callback;
        List items = this.items;
        Boolean hasMore = this.hasMore;
        View emptyView = this.emptyView;
        boolean reset = this.reset;
        String pageToken = this.pageToken;

        // The sort listener is marked complete even when items is null.
        if (callback != null) {
            ((CategorySortListener) callback).setCompleted(true);
        }

        // A null list leaves the adapter, the paging state and the empty view untouched.
        if (items != null) {
            // Failures during the update are swallowed, and the list stays in whatever state it
            // had reached.
            try {
                fragment.hasMore = hasMore;

                // 8 is View.GONE, so the empty view is hidden.
                emptyView.setVisibility(8);
                if (reset) {
                    ((Theme3ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme3ItemListAdapter) fragment.adapter).addItems(items);
                fragment.pageToken = pageToken;
                // Only numeric tokens update pageNumber: "3" sets it to 3, while an empty or
                // non-numeric token keeps the old page number.
                if (!TextUtils.isEmpty(fragment.pageToken) && TextUtils.isDigitsOnly(fragment.pageToken)) {
                    fragment.pageNumber = Integer.parseInt(fragment.pageToken);
                }
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }
}

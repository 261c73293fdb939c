/*
 * Applies one page of blog articles, fetched asynchronously, to a CommonBlogFragment. On success
 * it stores the paging cursor and the next-page flag, appends the articles to the adapter's list
 * and refreshes either the whole list or only the new range, and sets the empty view. Either way
 * it then adds a BlogScrollListener to the recycler view and clears the fragment's loading flag,
 * so another page can be requested.
 */
package app.actions;

import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;

import app.shopify.ResultCallback2;

public final class BlogLoadCallback implements ResultCallback2 {
    public final CommonBlogFragment fragment;

    public BlogLoadCallback(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean available, Object[] args) {
        CommonBlogFragment fragment = this.fragment;

        io.realm.RealmList products = new io.realm.RealmList<>();

        // args is read by position: [0] is the article list, [1] the next cursor and [2] the
        // has-next-page Boolean; a null cursor or flag keeps the previous value.
        if (available && args != null && args.length > 0) {
            io.realm.RealmList newProducts = (io.realm.RealmList) args[0];
            if (args[1] != null) {
                fragment.nextCursor = (String) args[1];
            }
            if (args[2] != null) {
                fragment.hasNextPage = (Boolean) args[2];
            }
            if (newProducts.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                newProducts = (io.realm.RealmList) args[0];
                CommonBlogFragment.BlogAdapter adapter = fragment.adapter;
                adapter.outer.articles.addAll(newProducts);
                // The first load redraws the whole list, while later pages notify only the
                // appended range: 10 existing plus 5 new articles gives start 15 - 5 = 10 and
                // count 5.
                if (adapter.outer.isFirstLoad) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(adapter.outer.articles.size() - newProducts.size(), newProducts.size());
                }
                fragment.isFirstLoad = false;
            }
        } else {
            // On failure the empty view is shown only when no article has been loaded yet, so
            // earlier pages stay visible.
            if (fragment.articles.size() <= 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        fragment.recyclerView.addOnScrollListener(new BlogScrollListener(fragment));
        fragment.isLoading = false;
    }
}

/*
 * Applies one loaded page of category results to the fragment: it hides the progress bar, appends
 * the items to the list adapter, stores the page key and turns quick sort back on. While the
 * adapter is still empty, it also chooses between the results layout and the no-products view and
 * hides the skeleton loader. A null item list means nothing arrived, and the no-products view then
 * shows only if no page key is stored yet. Exceptions are logged and quick sort is re-enabled.
 */
package app.category;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belrito.theme3.adapter.Theme3ItemListAdapter;
import com.belrito.theme3.fragment.Theme3CategoryFragment;

import app.model.FeatureFlags;

import io.realm.Realm;

import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import m1.d_2;

/**
 * Updates the category list UI with the loaded results.
 */
public final class CategoryResultsUpdater implements Runnable {

    public final Theme3CategoryFragment fragment;
    public final List products;
    public final List items;
    public final Boolean hasMore;
    public final String pageNumber;

    public CategoryResultsUpdater(Theme3CategoryFragment fragment, List products, List items, Boolean hasMore, String pageNumber) {
        this.fragment = fragment;
        this.products = products;
        this.items = items;
        this.hasMore = hasMore;
        this.pageNumber = pageNumber;
    }

    @Override
    public final void run() {

        Theme3CategoryFragment fragment = this.fragment;
        List productList = this.products;
        List items = this.items;
        Boolean hasMore = this.hasMore;
        String pageNumber = this.pageNumber;
        int m = Theme3CategoryFragment.MODE_NONE;
        try {
            // The product list is stored even when items is null, so the count view matches this
            // response.
            if (FeatureFlags.isResultCountEnabled()) {
                fragment.productList = productList;
                if (fragment.resultCountView != null) {
                    fragment.updateResultCount(fragment.resultCountView);
                }
            }
            fragment.progressBar.setVisibility(View.GONE);
            if (items != null) {

                // This is updated only when items arrived; after a null list the previous value
                // keeps driving CategoryScrollListener.
                fragment.hasMore = hasMore;


                if (fragment.adapter != null && ((Theme3ItemListAdapter) fragment.adapter).itemList.isEmpty()) {
                    if (fragment.skeletonLoader != null) {
                        ((d_2) fragment.skeletonLoader).hide();
                    }
                    if (fragment.rootLayout != null) {
                        fragment.rootLayout.setVisibility(View.VISIBLE);
                    }
                    if (items.size() < 1) {
                        if (fragment.rootLayout != null) {
                            fragment.rootLayout.setVisibility(View.GONE);
                        }
                        fragment.noProductLayout.setVisibility(View.VISIBLE);
                        // Returns before the adapter, the page key and quick sort are touched, so
                        // an empty page here adds nothing and leaves sort as it was.
                        return;
                    } else {
                        fragment.noProductLayout.setVisibility(View.GONE);
                        // Quick sort appears only when collectionId is not in ShopUtils' list and
                        // the stored category settings enable it.
                        if (!ShopUtils.isInList(fragment.collectionId)) {
                            if (fragment.quickSortView != null && BasketRepository.getCategorySettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                                fragment.quickSortView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                ((Theme3ItemListAdapter) fragment.adapter).addItems(items);
                fragment.pageToken = pageNumber;
                // The fragment's page number is updated only for an all-digit key; other keys are
                // kept only as pageToken.
                if (!TextUtils.isEmpty(fragment.pageToken) && TextUtils.isDigitsOnly(fragment.pageToken)) {
                    // For example, "3" sets pageNumber to 3, while a digit string too large for an
                    // int throws, skipping notifyDataSetChanged and landing in the catch block.
                    fragment.pageNumber = Integer.parseInt(fragment.pageToken);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                // A null page key means no page was ever applied, so a null list at that point
                // shows the no-products view; after a page has been applied, the items already
                // shown stay.
                if (fragment.pageToken == null) {
                    fragment.noProductLayout.setVisibility(View.VISIBLE);
                    if (fragment.skeletonLoader != null) {
                        ((d_2) fragment.skeletonLoader).hide();

                    }
                }
            }
            if (fragment.quickSortListener != null) {
                ((CategorySortListener) fragment.quickSortListener).setSortEnabled(true);
            }

        } catch (Exception e) {
            Log.e("CategoryResultsUpdater", "Failed to apply loaded page", e);
            if (fragment.quickSortListener != null) {
                ((CategorySortListener) fragment.quickSortListener).setSortEnabled(true);
            }
        }
    }
}

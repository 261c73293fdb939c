/*
 * Pages the category grid during downward scrolls: it copies the layout manager's counts and first
 * visible position into the fragment. Near the end, with the progress bar gone and hasMore set, it
 * calls the loader that fits the fragment's state.
 */
package app.category;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme3.fragment.Theme3CategoryFragment;

import io.realm.Realm;

import app.analytics.BasketRepository;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final Theme3CategoryFragment fragment;

    public CategoryScrollListener(Theme3CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward or purely horizontal scrolls give dy <= 0 and do nothing; fromType must not be
        // null, or equals throws.
        if (dy > 0 && !fragment.fromType.equals("RECENTLY_VIEWED") && !fragment.fromType.equals("FAVORITES")) {
            fragment.currentPage = fragment.gridLayoutManager.getChildCount();
            fragment.loadType = fragment.gridLayoutManager.getItemCount();
            // Example: 6 children, first visible position 14 and page size 20 give 6 + 14 + 10 =
            // 30, which reaches an item count of 30 and starts a load.
            fragment.itemOffset = fragment.gridLayoutManager.findFirstVisibleItemPosition();
            // Load the next page once the visible items come within half a page of the end
            if (fragment.progressBar.getVisibility() == View.GONE
                    && fragment.hasMore && ((fragment.currentPage + fragment.itemOffset +
                    BasketRepository.getListSettings(Realm.getDefaultInstance()).getPageSize() / 2) >= fragment.loadType)) {
                // Only the filtered path advances pageNumber before loading.
                if (fragment.isFilterActive()) {
                    fragment.pageNumber++;
                    fragment.loadFilteredProducts(fragment.progressBar, false, fragment.selectedSort, fragment.quickSortListener);
                } else {
                    if (fragment.fromType.equals("SEARCH")) {
                        fragment.searchProducts();
                    } else if (!TextUtils.isEmpty(fragment.collectionId)) {
                        fragment.fetchCategoryProducts();
                    } else {
                        fragment.fetchMenuProducts();
                    }
                }
            }
        }
    }
}

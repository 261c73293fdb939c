/*
 * Wraps another CartUpdateListener for the search/filter screen. It records a product-search event
 * and forwards the page to the delegate. It then stores the filter options and total count on the
 * activity and redraws its filter view.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.analytics.CartUpdateListener;
import app.analytics.EventTracker;
import model.Product;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

public class FilterResultCallback implements CartUpdateListener {
    public final IntegrationSearchFilterActivity filterActivity;
    public final String query;
    public final CartUpdateListener delegate;

    public FilterResultCallback(IntegrationSearchFilterActivity filterActivity, String query, CartUpdateListener delegate) {
        this.filterActivity = filterActivity;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public void onCartUpdated(@Nullable List<Product> products, @Nullable String cursor, @Nullable Integer count, Boolean flag, List<app.storefront.CartModels.CartOption> tags, int totalCount) {
        EventTracker.getInstance().trackProductSearch(query, products != null ? products.size() : 0);
        // The delegate receives this page's product count in place of count, and 0 as the total; a
        // null product list gives 0 for both tracking and forwarding.
        delegate.onCartUpdated(products, cursor, products != null ? products.size() : 0, flag, tags, 0);
        filterActivity.filterOptions = tags;
        filterActivity.productCount = totalCount;
        filterActivity.updateFilterView();
    }
}

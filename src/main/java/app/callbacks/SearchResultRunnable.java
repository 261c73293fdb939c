/*
 * Applies a search response on the UI side. On success it stores the JSON in the activity, parses
 * the products, sets hasNextPage, tracks the search, hands the products to the callback, posts
 * filter groups on the EventBus and marks the search finished. When success is false nothing
 * happens. Three feature flags decide where hasNextPage and the filter groups come from.
 */
package app.callbacks;

import android.util.Log;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import app.analytics.CartUpdateListener;
import app.analytics.EventTracker;
import filters.ProductParser;
import app.models.FeatureFlags;
import model.Product;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import searchevents.FiltersEvent;

public final class SearchResultRunnable implements Runnable {
    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] response;
    public final String query;
    public final CartUpdateListener callback;

    public SearchResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] response, String query, CartUpdateListener callback) {
        this.activity = activity;
        this.success = success;
        this.response = response;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IntegrationSearchFilterActivity activity = this.activity;
        boolean success = this.success;
        Object[] response = this.response;
        String query = this.query;
        CartUpdateListener callback = this.callback;

        int key = IntegrationSearchFilterActivity.classInit;
        Objects.requireNonNull(activity);
        if (success) {
            try {
                // response must hold a JSONObject at index 0; an empty array or another type
                // throws and is caught below.
                activity.searchResponse = (JSONObject) response[0];
                ArrayList<Product> products = ProductParser.parseProducts(activity.searchResponse);
                if (!FeatureFlags.useExtendedSearchFilters()) {
                    // Without extended filters, hasNextPage is set here from the page even when
                    // parsing yields no products. With extended filters, it is set only further
                    // down and only when products exist.
                    activity.hasNextPage = ProductParser.parseFilterResult(activity.searchResponse, activity.page).value;
                }
                if (products != null) {
                    if (FeatureFlags.useExtendedSearchFilters()) {
                        activity.hasNextPage = ProductParser.parseHasMore(activity.searchResponse);
                    }
                    // The tracked count is the size of the previously loaded products, or 0 if
                    // none, not the size of the list just parsed.
                    EventTracker.getInstance().trackProductSearch(query, activity.loadedProducts != null ? activity.loadedProducts.size() : 0);

                    // The page number is passed as a string, along with the new products' count
                    // and the current hasNextPage.
                    callback.onCartUpdated(products, String.valueOf(activity.page), products.size(), activity.hasNextPage, null, 0);

                    // With the server or extended flag on, filter groups are parsed from the
                    // response. With both off, the activity's filters are posted only if cached
                    // filters are enabled; otherwise nothing is posted.
                    if (!FeatureFlags.useServerSearchFilters() && !FeatureFlags.useExtendedSearchFilters()) {
                        if (FeatureFlags.useCachedSearchFilters()) {
                            EventBus bus = EventBus.getDefault();
                            FiltersEvent event = new FiltersEvent();
                            event.value = activity.filters;
                            bus.post(event);
                        }
                    } else {
                        EventBus bus = EventBus.getDefault();
                        FiltersEvent event = new FiltersEvent();
                        event.value = ProductParser.parseFilterGroups(activity.searchResponse);
                        bus.post(event);
                    }
                    // Reached only when products were parsed.
                    activity.onSearchFinished();
                } else {
                    // A null product list is reported as empty: no list, page "0", count 0 and no
                    // next page, and onSearchFinished is not called.
                    callback.onCartUpdated(null, "0", 0, Boolean.FALSE, null, 0);
                }
            } catch (Exception e) {
                // Every failure, including callback errors, is only logged; a missing message is
                // logged as "null".
                Log.d("test event", String.valueOf(e.getLocalizedMessage()));
            }
        }
    }
}

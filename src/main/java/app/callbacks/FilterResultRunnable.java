/*
 * Carries the pieces of a finished filter search and writes them into CommonFiltersActivity in one
 * run, then reports to the callback. A null product list is the failure signal; no other value is
 * checked.
 */
package app.callbacks;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import app.analytics.BooleanCallback;
import filters.ProductParser;

/**
 * Copies a completed filter search into the activity's fields and reports to the
 * {@link BooleanCallback} whether any products were returned.
 */
public final class FilterResultRunnable implements Runnable {

    public final CommonFiltersActivity activity;
    /**
     * May be null, which makes run() report false and change nothing.
     */
    public final List productList;
    public final List productIdList;
    /**
     * Stored as given; it is not compared with the size of productList.
     */
    public final int totalCount;
    public final String after;
    /**
     * Boxed, so null is stored unchanged.
     */
    public final Boolean callApi;
    public final BooleanCallback callback;

    public FilterResultRunnable(CommonFiltersActivity activity, List productList, List productIdList,
                                int totalCount, String after, Boolean callApi, BooleanCallback callback) {
        this.activity = activity;
        this.productList = productList;
        this.productIdList = productIdList;
        this.totalCount = totalCount;
        this.after = after;
        this.callApi = callApi;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonFiltersActivity activity = this.activity;
        List products = this.productList;
        List productIds = this.productIdList;
        int totalCount = this.totalCount;
        String after = this.after;
        Boolean callApi = this.callApi;
        BooleanCallback callback = this.callback;
        try {
            // Only null means failure. An empty but non-null list still overwrites the fields and
            // reports true.
            if (products != null) {
                activity.productList = products;
                activity.productIdList = productIds;
                activity.totalCount = totalCount;
                // Filters are rebuilt from the id list, not from the products; a null productIds
                // is passed on to fromList as it is.
                activity.filters = ProductParser.fromList(productIds);
                activity.after = after;
                activity.callApi = callApi;
                // The callback runs after all six fields are assigned, so it reads the new state.
                callback.onChanged(true);
            } else {
                callback.onChanged(false);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}

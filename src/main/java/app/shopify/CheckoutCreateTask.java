/*
 * Gathers products from paged collection queries into items and decides whether to fetch another
 * page. On success it appends results[0]. When the collection reports a next page and items holds
 * fewer than ShopUtils.getProductLimit(), it calls AppInitializer.fetchCollectionProducts with the
 * last edge's cursor and the items collected so far. Otherwise it reports items, the last cursor,
 * the count, the next-page flag and the filters to the listener. On failure it reports an empty
 * list with count 0.
 */
package app.shopify;

import android.app.Activity;

import app.analytics.CartUpdateListener;
import app.analytics.ShopUtils;
import app.model.ApiResult;
import app.storefront.CartModels;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Collects the loaded products and keeps loading pages while more exist and
 * fewer than the limit were collected.
 */
public final class CheckoutCreateTask implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList items;
    public final CartModels.CollectionNode product;
    public final Activity activity;
    public final String handle;
    public final CartUpdateListener listener;
    public final ApiResult cart;
    public final ArrayList pending;

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        RealmList items = this.items;
        CartModels.CollectionNode product = this.product;
        Activity activity = this.activity;
        String handle = this.handle;
        CartUpdateListener listener = this.listener;
        ApiResult cart = this.cart;
        ArrayList pending = this.pending;
        if (success) {
            RealmList resultItems = (RealmList) results[0];
            if (resultItems != null) {
                items.addAll(resultItems);
            }
            // Example: with a limit of 40 and 25 items collected, another page is requested if
            // hasNextPage is true. At 40 or more, loading stops even though more pages exist.
            if (product.getProducts().getPageInfo().hasNextPage()
                    && items.size() < ShopUtils.getProductLimit()) {
                // The cursor of the last edge marks where the next page starts.
                AppInitializer.fetchCollectionProducts(activity,
                        ((CartModels.ProductEdge) product.getProducts().getEdges()
                                .get(product.getProducts().getEdges().size() - 1)).getCursor(),
                        handle, listener, cart, items, pending);
            } else {
                listener.onCartUpdated(items,
                        product.getProducts().getEdges().size() == 0 ? null
                                : ((CartModels.ProductEdge) product.getProducts().getEdges()
                                .get(product.getProducts().getEdges().size() - 1)).getCursor(),
                        items.size(), product.getProducts().getPageInfo().hasNextPage(),
                        product.getProducts().getFilters(), 0);
            }
        } else {
            // Even on failure, the next-page flag is read from product, so product must be
            // non-null here.
            listener.onCartUpdated(new RealmList<>(), null, 0,
                    product.getProducts().getPageInfo().hasNextPage(), null, 0);
        }
    }

    public CheckoutCreateTask(boolean success, Object[] results, RealmList items,
                              CartModels.CollectionNode product, Activity activity, String handle,
                              CartUpdateListener listener, ApiResult cart,
                              ArrayList pending) {
        this.success = success;
        this.results = results;
        this.items = items;
        this.product = product;
        this.activity = activity;
        this.handle = handle;
        this.listener = listener;
        this.cart = cart;
        this.pending = pending;
    }
}

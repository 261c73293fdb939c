/*
 * Continues a paged product fetch. In append mode it adds the newly parsed products from
 * results[0] to the accumulated RealmList. It then either requests the next page through
 * AppInitializer.fetchProducts with the last edge's cursor, or delivers the list, cursor, count
 * and filters to the CartUpdateListener. Outside append mode it reports an empty list with only
 * the source's hasNextPage flag.
 */
package app.shopify;

import android.app.Activity;

import app.analytics.CartUpdateListener;
import app.analytics.ShopUtils;

import app.model.ApiResult;

import io.realm.RealmList;

import java.util.List;

import app.storefront.CartModels.ProductEdge;
import app.storefront.CartModels.ProductsData;

public final class ProductsFetchTask implements Runnable {
    public final boolean append;
    public final Object[] results;
    public final RealmList list;
    public final ProductsData source;
    public final Activity activity;
    public final List items;
    public final ApiResult args;
    public final CartUpdateListener callback;

    public ProductsFetchTask(boolean shouldAppend, Object[] results, RealmList realmList, ProductsData source, Activity activity, List items, ApiResult args, CartUpdateListener callback) {
        this.append = shouldAppend;
        this.results = results;
        this.list = realmList;
        this.source = source;
        this.activity = activity;
        this.items = items;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean shouldAppend = this.append;
        Object[] results = this.results;
        RealmList realmList = this.list;
        ProductsData source = this.source;
        Activity activity = this.activity;
        List items = this.items;
        ApiResult args = this.args;
        CartUpdateListener callback = this.callback;
        if (shouldAppend) {
            // A null first result adds nothing but still goes through the page check below.
            if (((RealmList)results[0]) != null) {
                realmList.addAll((RealmList)results[0]);
            }
            // With a limit of 20, 12 collected and another page available, a new request is made
            // with the same accumulated list; at 20 collected it stops even if more pages exist.
            if (realmList.size() < ShopUtils.getCartLimit().intValue() && source.getPageInfo().hasNextPage().booleanValue()) {
                // items must be non-empty here, since its last element supplies the cursor.
                AppInitializer.fetchProducts(activity, ((ProductEdge)items.get(items.size() - 1)).getCursor(), args, callback, realmList);
            } else {
                callback.onCartUpdated(realmList, ((ProductEdge)items.get(items.size() - 1)).getCursor(), realmList.size(), source.getPageInfo().hasNextPage().booleanValue(), source.getProductFilters(), 0);
            }
        } else {
            // Passes a null cursor and null filters, so the listener sees no results whatever the
            // source holds.
            callback.onCartUpdated(new RealmList(), null, 0, source.getPageInfo().hasNextPage().booleanValue(), null, 0);
        }
    }
}

/*
 * Continues a paged search. In append mode it adds results[0] to the accumulated RealmList, then
 * either calls AppInitializer.searchProducts for the next page with the last search edge's cursor
 * or delivers the list to the CartUpdateListener. The delivery includes the productFilters read
 * through the response's getVariables and the source's page size. Outside append mode it reports
 * an empty list with the source's hasNextPage flag and page size.
 */
package app.shopify;

import android.app.Activity;

import app.analytics.CartUpdateListener;
import app.analytics.ShopUtils;

import app.model.ApiResult;

import io.realm.RealmList;

import java.util.List;

import app.storefront.CartModels.ResponseData;
import app.storefront.CartModels.CheckoutHolder;
import app.storefront.CartModels.SearchEdge;
import app.storefront.Result;

public final class SearchTask implements Runnable {
    public final boolean append;
    public final Object[] results;
    public final RealmList list;
    public final CheckoutHolder source;
    public final Activity activity;
    public final String query;
    public final String cursor;
    public final List items;
    public final List edges;
    public final ApiResult args;
    public final CartUpdateListener callback;
    public final Result result;

    public SearchTask(boolean shouldAppend, Object[] results, RealmList realmList, CheckoutHolder source, Activity activity, String searchQuery, String sortKeyStr, List items, List edges, ApiResult args, CartUpdateListener callback, Result result) {
        this.append = shouldAppend;
        this.results = results;
        this.list = realmList;
        this.source = source;
        this.activity = activity;
        this.query = searchQuery;
        // The constructor parameter sortKeyStr is stored here and later passed unchanged as the
        // third searchProducts argument.
        this.cursor = sortKeyStr;
        this.items = items;
        this.edges = edges;
        this.args = args;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean shouldAppend = this.append;
        Object[] results = this.results;
        RealmList realmList = this.list;
        CheckoutHolder source = this.source;
        Activity activity = this.activity;
        String str = this.query;
        String str2 = this.cursor;
        List items = this.items;
        List edges = this.edges;
        ApiResult args = this.args;
        CartUpdateListener callback = this.callback;
        Result result = this.result;
        if (shouldAppend) {
            if (((RealmList)results[0]) != null) {
                realmList.addAll((RealmList)results[0]);
            }
            // With a limit of 20 and 20 collected it stops even if more pages exist; below the
            // limit with another page left it fetches again into the same list.
            if (realmList.size() < ShopUtils.getCartLimit().intValue() && source.getPageInfo().hasNextPage().booleanValue()) {
                // edges must be non-empty on this path, because the last edge's cursor is read
                // without the empty check used on the delivery path.
                AppInitializer.searchProducts(activity, str, str2, items, (String)((SearchEdge)edges.get(edges.size() - 1)).getField("cursor"), args, callback, realmList, null);
            } else {
                // The filters come from the productFilters field of the response's getVariables,
                // and the cast requires result to be a ShopifySuccess.
                callback.onCartUpdated(realmList, edges.isEmpty() ? null : (String)((SearchEdge)edges.get(edges.size() - 1)).getField("cursor"), realmList.size(), source.getPageInfo().hasNextPage().booleanValue(), (List)((ResponseData)((Result.ShopifySuccess)result).result.value).getVariables().getField("productFilters"), source.getPageSize());
            }
        } else {
            // The source's page size is reported even though the list is empty.
            callback.onCartUpdated(new RealmList(), null, 0, source.getPageInfo().hasNextPage().booleanValue(), null, source.getPageSize());
        }
    }
}

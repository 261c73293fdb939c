/*
 * Receives the result of a Shopify product search. A response without errors, or one that
 * AppInitializer.isAccessDenied accepts, is handed to a CollectionProductsLoader on the UI thread
 * together with the existing list, query, collection id, filters and sort. Every other outcome is
 * logged under getShopifySearchProducts and reported on the UI thread as an empty list with no
 * next page. The context fields are captured at construction, and invoke always returns Unit.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import app.analytics.CartUpdateListener;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.ApiResult;

public final class SearchResultHandler implements Function1 {
    public final Activity activity;
    public final CartUpdateListener callback;
    public final String collectionId;
    public final RealmList productList;
    public final String query;
    public final CartModels.OperationContext tracker;
    public final List filters;
    public final ApiResult sortOption;

    public SearchResultHandler(CartModels.OperationContext operationContext, Activity activity2, CartUpdateListener cartUpdateListener, RealmList realmList, String str, String str2, List list, ApiResult sortFilter) {
        this.tracker = operationContext;
        this.activity = activity2;
        this.callback = cartUpdateListener;
        this.productList = realmList;
        this.query = str;
        this.collectionId = str2;
        this.filters = list;
        this.sortOption = sortFilter;
    }

    @Override
    public final Object invoke(Object obj) {
        final CartModels.OperationContext operationContext = this.tracker;
        final Activity activity2 = this.activity;
        final CartUpdateListener cartUpdateListener = this.callback;
        final RealmList realmList = this.productList;
        final String str = this.query;
        final String str2 = this.collectionId;
        final List list = this.filters;
        final ApiResult sortFilter = this.sortOption;

        final Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            final Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
            // A response that has errors still takes the normal loading path when isAccessDenied
            // returns true for this result.
            if (!shopifySuccess.response.hasErrors || AppInitializer.isAccessDenied(result)) {
                // Every path delivers through runOnUiThread, which runs the task immediately when
                // already on the UI thread and otherwise posts it there, so the listener is always
                // called on the UI thread.
                activity2.runOnUiThread(new CollectionProductsLoader(realmList, result, activity2, str, str2, list, sortFilter, cartUpdateListener));
            } else {
                // This covers a success response that carries errors; it is logged with the same
                // operation name as a failed request.
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShopifySearchProducts", null);
                // report an empty result
                activity2.runOnUiThread(() -> cartUpdateListener.onCartUpdated(new RealmList<>(), null, 0, false, null, 0));
            }
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShopifySearchProducts", null);
            // report an empty result
            activity2.runOnUiThread(() -> cartUpdateListener.onCartUpdated(new RealmList<>(), null, 0, false, null, 0));
        }
        return Unit.INSTANCE;
    }
}

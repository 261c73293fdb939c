/*
 * Callback that turns the Result of a category-products query into a call on a ProductCallback.
 * Three cases are logged against the original query and answered at once with
 * onProductsLoaded(null, null): a success payload with errors that AppInitializer does not class
 * as access denied, a success with no data, and any non-success result. A success with data moves
 * to the activity's UI thread. It runs CategoryProductsTask when the connection has edges and
 * ReviewScrollTask otherwise.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.actions.ReviewScrollTask;
import app.callbacks2.ProductCallback;
import app.graphql.ParamMap;
import app.storefront.CartModels;
import app.storefront.Result;
import app.tasks.CategoryProductsTask;

public final class CategoryProductsWidgetHandler implements Function1 {
    public final CartModels.OperationContext query;
    public final ProductCallback callback;
    public final Activity activity;

    public CategoryProductsWidgetHandler(CartModels.OperationContext query, ProductCallback callback, Activity activity) {
        this.query = query;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        Result response = (Result) o;
        // An error payload that is access denied fails this test and falls into the next branch,
        // so it is handled by what its data holds.
        if (response instanceof Result.ShopifySuccess && ((Result.ShopifySuccess) response).payload.hasErrors && !AppInitializer.isAccessDenied(response)) {
            ErrorLogger.logRequestError(query, response, "Shopify", "getProductsByShopifyCategoryId", (String) null);
            callback.onProductsLoaded(null, null);
        } else if (response instanceof Result.ShopifySuccess) {
            ParamMap data = ((Result.ShopifySuccess) response).payload.data;
            if (data != null) {
                CartModels.CollectionNode connection = (CartModels.CollectionNode) ((CartModels.ResponseData) data).getConnection();
                if (connection != null && connection.getEdges() != null) {
                    // The connection object itself is handed to the task, so this handler checks
                    // only that it and its edges are non-null.
                    activity.runOnUiThread(new CategoryProductsTask(connection, callback, 3));
                } else {
                    activity.runOnUiThread(new ReviewScrollTask(callback, 1));
                }
            } else {
                ErrorLogger.logRequestError(query, response, "Shopify", "getProductsByShopifyCategoryId", (String) null);
                callback.onProductsLoaded(null, null);
            }
        } else {
            // Non-success results are logged under their own source label, unlike the two error
            // paths above.
            ErrorLogger.logRequestError(query, response, "Shopify Basket Widget", "getProductsByShopifyCategoryId", (String) null);
            callback.onProductsLoaded(null, null);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Callback that turns the Result of a products-by-category query into cart updates for a
 * CartUpdateListener. Three cases are logged and answered at once with onCartUpdated of five nulls
 * and 0: error payloads not classed as access denied, successes without data, and non-success
 * results. A success with data moves to the activity's UI thread. There a ProductLoader receives
 * the Realm list, the connection, the category id, the listener and the product list captured here
 * when edges exist, and a DialogActionListener built with the argument 6 runs otherwise.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.CartUpdateListener;
import app.dialogs.DialogActionListener;
import app.graphql.ParamMap;
import app.model.ApiResult;
import app.storefront.CartModels;
import app.storefront.Result;

public final class ProductsByCategoryHandler implements Function1 {
    public final CartModels.OperationContext query;
    public final CartUpdateListener callback;
    public final Activity activity;
    public final io.realm.RealmList realm;
    public final String categoryId;
    public final ApiResult listener;
    /**
     * Passed unchanged to ProductLoader; inside invoke a local variable with the same name shadows
     * it, which is why the call uses this.products.
     */
    public final ArrayList products;

    public ProductsByCategoryHandler(CartModels.OperationContext query, CartUpdateListener callback, Activity activity, io.realm.RealmList realm, String categoryId, ApiResult listener, ArrayList products) {
        this.query = query;
        this.callback = callback;
        this.activity = activity;
        this.realm = realm;
        this.categoryId = categoryId;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public final Object invoke(Object o) {

        // An access-denied error payload fails this test and falls into the next branch, where it
        // is handled by what its data holds.
        if (o instanceof Result.ShopifySuccess && ((Result.ShopifySuccess) o).payload.hasErrors && !AppInitializer.isAccessDenied((Result) o)) {
            ErrorLogger.logRequestError(query, o, "Shopify", "getProductsByShopifyCategoryId", (String) null);
            callback.onCartUpdated(null, null, null, null, null, 0);
        } else if (o instanceof Result.ShopifySuccess) {
            ParamMap data = ((Result.ShopifySuccess) o).payload.data;
            if (data != null) {
                CartModels.CollectionNode products = (CartModels.CollectionNode) ((CartModels.ResponseData) data).getConnection();
                if (products != null && products.getEdges() != null) {
                    // Loading runs later on the UI thread; this callback checks only that the
                    // connection and its edges are non-null before handing them over.
                    activity.runOnUiThread(new ProductLoader(realm, products, activity, categoryId, callback, listener, this.products));
                } else {
                    activity.runOnUiThread(new DialogActionListener(callback, 6));
                }
            } else {
                // A success with null data is treated like an error payload and logged under the
                // same labels.
                ErrorLogger.logRequestError(query, o, "Shopify", "getProductsByShopifyCategoryId", (String) null);
                callback.onCartUpdated(null, null, null, null, null, 0);
            }
        } else {
            // Non-success results are logged and end the request with an empty cart update.
            ErrorLogger.logRequestError(query, o, "Shopify", "getProductsByShopifyCategoryId", (String) null);
            callback.onCartUpdated(null, null, null, null, null, 0);
        }
        return Unit.INSTANCE;
    }
}

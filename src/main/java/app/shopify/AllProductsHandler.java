/*
 * Handles the result of the request for all Shopify products and hands the outcome to a cart
 * listener on the activity's UI thread. invoke sorts the result into three cases: a result that is
 * not a success, a success whose response has errors and is not an access-denied case, and
 * everything else. The first two cases log the request error before posting. Only the last case
 * builds a ProductsLoader, which also gets the Realm list, the activity and the repository held
 * here.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.CartUpdateListener;
import app.callbacks2.DeferredActionRunnable;
import app.model.ApiResult;
import app.storefront.CartModels;
import app.storefront.Result;

public final class AllProductsHandler implements Function1 {
    public final CartModels.OperationContext context;
    public final Activity activity;
    public final CartUpdateListener resultListener;
    public final io.realm.RealmList realm;
    public final ApiResult repository;

    public AllProductsHandler(CartModels.OperationContext context,
                              Activity activity, CartUpdateListener resultListener,
                              io.realm.RealmList realm, ApiResult repository) {
        this.context = context;
        this.activity = activity;
        this.resultListener = resultListener;
        this.realm = realm;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object result) {
        CartModels.OperationContext oc = this.context;
        Activity act = this.activity;
        CartUpdateListener cartListener = this.resultListener;
        io.realm.RealmList r = this.realm;
        ApiResult api = this.repository;
        Result res = (Result) result;

        if (!(res instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(oc, res, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new DeferredActionRunnable(cartListener, 2));
        } else if (((Result.ShopifySuccess) res).response.hasErrors && !AppInitializer.isAccessDenied(res)) {
            // Reached only when errors are present and access is not denied. An access-denied
            // result that has errors still goes to ProductsLoader below.
            ErrorLogger.logRequestError(oc, res, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new androidx.core.widget.c_2(cartListener, 3));
        } else {
            act.runOnUiThread(new ProductsLoader(r, res, act, api, cartListener));
        }
        return Unit.INSTANCE;
    }
}

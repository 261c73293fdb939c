/*
 * Callback for an order-completion step that captures everything a follow-up needs: a Realm list,
 * the checkout holder, the activity, shop domain and name, product and variant lists, an ApiResult
 * listener, a CartUpdateListener and a Result. When onResult fires, it posts a SearchTask built
 * from the success flag, the result arguments and all these captured values to the main looper.
 * The task therefore runs on the UI thread whatever thread delivered the result. Nothing is
 * processed in this class itself.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.analytics.CartUpdateListener;
import app.model.ApiResult;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.RealmList;
import java.util.List;

public final class CompleteOrderCallback implements ResultCallback {
    public final RealmList realm;
    public final CartModels.CheckoutHolder checkoutHolder;
    public final Activity activity;
    public final String shopDomain;
    public final String shopName;
    public final List productList;
    public final List variantList;
    public final ApiResult listener;
    public final CartUpdateListener tokenHolder;
    public final Result handler;

    public CompleteOrderCallback(RealmList realm, CartModels.CheckoutHolder checkoutHolder, Activity activity, String shopDomain, String shopName, List productList, List variantList, ApiResult listener, CartUpdateListener tokenHolder, Result handler)
    {
        this.realm = realm;
        this.checkoutHolder = checkoutHolder;
        this.activity = activity;
        this.shopDomain = shopDomain;
        this.shopName = shopName;
        this.productList = productList;
        this.variantList = variantList;
        this.listener = listener;
        this.tokenHolder = tokenHolder;
        this.handler = handler;
    }
    @Override
    public final void onResult(boolean success, Object[] resultArgs)
    {
        RealmList realm = this.realm;
        CartModels.CheckoutHolder holder = this.checkoutHolder;
        Activity activity = this.activity;
        String shopDomain = this.shopDomain;
        String shopName = this.shopName;
        List productList = this.productList;
        List variantList = this.variantList;
        ApiResult listener = this.listener;
        CartUpdateListener tokenHolder = this.tokenHolder;
        Result handler = this.handler;
        // A new Handler is created per call. Posting returns at once, so onResult does not wait
        // for the task to run.
        Handler handler1 = new Handler(Looper.getMainLooper());
        // Argument order must match SearchTask's constructor: flag and arguments first, then the
        // captured values in field order.
        handler1.post(new SearchTask(success, resultArgs, realm, holder, activity, shopDomain, shopName, productList, variantList, listener, tokenHolder, handler));
        return;
    }
}

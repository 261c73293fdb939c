/*
 * Bridges a ResultCallback to the main thread for checkout creation. onResult posts a
 * CheckoutCreateTask that carries the success flag and result array together with the Realm list,
 * collection node, activity, token, cart listener, cart result and items captured at construction.
 * The calling thread does nothing beyond the post, so all handling of the result runs on the UI
 * thread.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.analytics.CartUpdateListener;
import app.model.ApiResult;
import app.storefront.CartModels;
import io.realm.RealmList;
import java.util.ArrayList;

public final class ShopifyResultPoster implements ResultCallback {
    public final RealmList realm;

    public final CartModels.CollectionNode shopifyData;

    public final Activity activity;

    public final String token;

    public final CartUpdateListener session;

    public final ApiResult cartList;

    public final ArrayList items;

    public ShopifyResultPoster(RealmList realm,
                               CartModels.CollectionNode shopifyData,
                               Activity activity,
                               String token,
                               CartUpdateListener session,
                               ApiResult cartList,
                               ArrayList items) {
        this.realm = realm;
        this.shopifyData = shopifyData;
        this.activity = activity;
        this.token = token;
        this.session = session;
        this.cartList = cartList;
        this.items = items;
    }

    @Override
    public final void onResult(boolean newest, Object[] result) {
        // A new Handler is bound to the main looper on each call. The task reads the fields
        // captured at construction, so they must stay valid until it runs.
        new Handler(Looper.getMainLooper()).post(new CheckoutCreateTask(newest, result, realm, shopifyData, activity, token, session, cartList, items));
    }
}

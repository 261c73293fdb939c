/*
 * Bridges a ResultCallback to the main thread for a products fetch. onResult posts a
 * ProductsFetchTask that carries the success flag and result array together with the Realm list,
 * products data, activity, product list, cart result and cart listener captured at construction.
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
import java.util.List;

public final class ProductListResultPoster implements ResultCallback {
    public final RealmList realm;

    public final CartModels.ProductsData shopifyData;

    public final Activity activity;

    public final List products;

    public final ApiResult cartList;

    public final CartUpdateListener session;

    public ProductListResultPoster(RealmList realm,
                                   CartModels.ProductsData shopifyData,
                                   Activity activity,
                                   List products,
                                   ApiResult cartList,
                                   CartUpdateListener session) {
        this.realm = realm;
        this.shopifyData = shopifyData;
        this.activity = activity;
        this.products = products;
        this.cartList = cartList;
        this.session = session;
    }

    @Override
    public final void onResult(boolean newest, Object[] result) {
        new Handler(Looper.getMainLooper()).post(new ProductsFetchTask(newest, result, realm, shopifyData, activity,
                products, cartList, session));
    }
}

package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.analytics.CartUpdateListener;
import data.ApiResult;
import app.storefront.CartModels;
import io.realm.w0_2;
import java.util.List;

/**
 * Captures the product list state and replays the result on the main thread through a
 * ProductsFetchTask.
 */
public final class ProductListResultPoster implements ResultCallback {
    public final w0_2 realm;

    public final CartModels.ProductsData shopifyData;

    public final Activity activity;

    public final List products;

    public final ApiResult cartList;

    public final CartUpdateListener session;

    public ProductListResultPoster(w0_2 realm,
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
        // The realm, activity and lists are passed as captured, so their lifetime must outlast the
        // posted task.
        new Handler(Looper.getMainLooper()).post(new ProductsFetchTask(newest, result, realm, shopifyData, activity,
                products, cartList, session));
    }
}

/*
 * Runnable that converts a page of product edges from a successful products query and saves them
 * through BasketRepository. It hands the earlier products, the page data and the listener on to a
 * ProductListResultPoster. An empty page skips saving and reports an empty list to the listener.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import app.analytics.BasketRepository;
import app.analytics.CartUpdateListener;
import app.analytics.ImageUrlResolver;
import app.model.ApiResult;
import model.Product;
import app.storefront.CartModels;
import app.storefront.Result;

public final class ProductsLoader implements Runnable {
    public final RealmList existing;
    public final Result result;
    public final Activity activity;
    public final ApiResult target;
    public final CartUpdateListener callback;

    public ProductsLoader(RealmList existing, Result result, Activity activity, ApiResult target, CartUpdateListener callback) {
        this.existing = existing;
        this.result = result;
        this.activity = activity;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A fresh list holding the items of existing, so later additions do not touch the caller's
        // list.
        RealmList products = new RealmList<>();
        if (existing != null) {
            products.addAll(existing);
        }
        // The result is cast to ShopifySuccess without a check, so only success results may be
        // passed in.
        CartModels.ProductsData items = (CartModels.ProductsData) ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).get("products");
        List<CartModels.ProductNode> newItems = items.getEdges();
        if (newItems.size() > 0) {
            RealmList<Product> list = ImageUrlResolver.toProducts(newItems);
            // The returned Realm instance is not used and is closed at once.
            Realm.getDefaultInstance().close();
            BasketRepository.saveProducts(list, new ProductListResultPoster(products, items, activity, newItems, target, callback));
        } else {
            // The empty page still reports hasNextPage from the response, with zero counts and
            // null extras.
            callback.onCartUpdated(new RealmList<>(), null, 0, items.getPageInfo().getHasNextPage(), null, 0);
        }
    }
}

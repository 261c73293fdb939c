/*
 * Moves a product-load outcome to the main thread by posting a CategoryTitleUpdater. The task
 * carries the success flag, the results array, the collection node, the list to fill and the
 * listener. The title lookup, the list append and the listener call all happen in that task, not
 * on the calling thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ProductCallback;
import app.storefront.CartModels;

import io.realm.RealmList;

/**
 * Forwards the result of loading products to the main thread.
 */
public final class ProductResultForwarder implements ResultCallback2 {
    public final CartModels.CollectionNode product;
    public final RealmList resultItems;
    public final ProductCallback listener;

    public ProductResultForwarder(CartModels.CollectionNode product, RealmList resultItems,
                                  ProductCallback listener) {
        this.product = product;
        this.resultItems = resultItems;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CartModels.CollectionNode product = this.product;
        RealmList resultItems = this.resultItems;
        ProductCallback listener = this.listener;
        new Handler(Looper.getMainLooper()).post(
                new CategoryTitleUpdater(success, product, results, resultItems, listener));
    }
}

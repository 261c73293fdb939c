/*
 * Processes one batch result of a getShopifyProductsByIds request among several batches sharing a
 * counter. In a usable batch, each non-null product node is converted to a Product, nodes that
 * convert to null are dropped, and the rest are saved through BasketRepository.addProducts with a
 * CountingCallback. That callback advances the counter on the main thread when saving reports
 * back. A failed batch is logged and counted here directly, and the flag callback gets true when
 * the counter equals the expected count.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.FlagCallback;
import app.analytics.ImageUrlResolver;
import model.Product;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShopifyProductsByIdsTask implements Runnable {
    public final Result session;
    public final CartModels.OperationContext holder;
    public final AtomicInteger counter;
    public final int expectedCount;
    public final FlagCallback callback;

    public ShopifyProductsByIdsTask(Result session, CartModels.OperationContext holder, AtomicInteger counter, int expectedCount, FlagCallback callback)
    {
        this.session = session;
        this.holder = holder;
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.callback = callback;
    }
    @Override
    public final void run()
    {
        Result session = this.session;
        CartModels.OperationContext holder = this.holder;
        AtomicInteger counter = this.counter;
        int expectedCount = this.expectedCount;
        FlagCallback callback = this.callback;
        if (session instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess successResult = (Result.ShopifySuccess)session;
            // Access-denied errors are passed over, so such a batch is read and saved like one
            // without errors.
            if (successResult.response.hasErrors && !AppInitializer.isAccessDenied(session)) {
                ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductsByIds", null);
                counter.getAndIncrement();
                // Completion fires true even after failed batches. Example: expected 2, one batch
                // fails here and the counter reaches 1; the other reaches 2 through
                // CountingCallback, and the callback fires there.
                if (counter.get() == expectedCount){
                    callback.onFlag(true);
                }
            } else {
                // Only converted products are collected. The list is handed on even when empty, so
                // this path never counts the batch itself.
                ArrayList productNodes = new ArrayList<Product>();
                for(CartModels.ProductNode node : ((CartModels.ResponseData)successResult.response.data).getLines()){
                    if(node!=null){
                        Product product = ImageUrlResolver.toProduct((CartModels.ProductNode)node);
                        if(product!=null){
                            productNodes.add(product);
                        }
                    }
                }
                // The default Realm instance is obtained and closed at once, before saving.
                Realm.getDefaultInstance().close();
                BasketRepository.addProducts(productNodes, new CountingCallback(counter, expectedCount, callback));
            }
        } else {
            ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == expectedCount){
                callback.onFlag(true);
            }
        }
        return;
    }
}

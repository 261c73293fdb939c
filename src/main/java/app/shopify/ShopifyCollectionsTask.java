package app.shopify;

import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

/** Same class as ShopifyProductByIdTask. */
public class ShopifyCollectionsTask extends ShopifyProductByIdTask {
    public ShopifyCollectionsTask(Result result, CartModels.OperationContext query, FlagCallback callback) {
        super(result, query, callback);
    }
}

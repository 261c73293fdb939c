package app.shopify;

import app.analytics.FlagCallback;
import app.storefront.CartModels;
import app.storefront.Result;

/** Same class as ShopifyProductByHandleTask. */
public class QueryResultHandler extends ShopifyProductByHandleTask {
    public QueryResultHandler(Result result, CartModels.OperationContext query, FlagCallback callback) {
        super(result, query, callback);
    }
}

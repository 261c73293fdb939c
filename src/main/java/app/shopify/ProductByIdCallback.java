package app.shopify;

import app.analytics.FlagCallback;
import app.storefront.CartModels;

/** Same class as MainThreadResultPoster. */
public class ProductByIdCallback extends MainThreadResultPoster {
    public ProductByIdCallback(CartModels.OperationContext query, FlagCallback callback) {
        super(query, callback);
    }
}

package app.shopify;

import app.analytics.FlagCallback;
import app.storefront.CartModels;

/** Same class as MainThreadPoster. */
public class ProductLoadCallback extends MainThreadPoster {
    public ProductLoadCallback(CartModels.OperationContext query, FlagCallback listener) {
        super(query, listener);
    }
}

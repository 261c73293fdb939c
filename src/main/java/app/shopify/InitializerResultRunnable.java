package app.shopify;

import app.storefront.CartModels;
import app.storefront.Result;

/** Same class as CurrencyLoadTask. */
public class InitializerResultRunnable extends CurrencyLoadTask {
    public InitializerResultRunnable(AppInitializer owner, Result result, CartModels.OperationContext request) {
        super(owner, result, request);
    }
}

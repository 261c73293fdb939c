/*
 * Processes the result of a getShopifyProductByHandle request on whatever thread runs it,
 * converting the returned product node into a Product and saving it through BasketRepository. The
 * flag callback gets false on a non-success result, on errors not judged access-denied by
 * AppInitializer.isAccessDenied, on a missing product node, or when conversion gives null. When a
 * product is saved, the outcome is passed on through a BooleanResultCallback wrapping the same
 * callback.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.FlagCallback;
import app.analytics.ImageUrlResolver;
import model.Product;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;

public class ShopifyProductByHandleTask implements Runnable {
    public final Result session;
    public final CartModels.OperationContext holder;
    public final FlagCallback callback;

    public ShopifyProductByHandleTask(Result session, CartModels.OperationContext holder, FlagCallback callback)
    {
        this.session = session;
        this.holder = holder;
        this.callback = callback;
    }
    @Override
    public final void run() {
        Result session = this.session;
        CartModels.OperationContext holder = this.holder;
        FlagCallback callback = this.callback;
        if (session instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess successResult = (Result.ShopifySuccess)session;
            // Example: a response with errors that isAccessDenied accepts still falls to the else
            // branch, so any product data present is used.
            if (successResult.response.hasErrors && !AppInitializer.isAccessDenied(session)) {
                ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductByHandle", null);
                callback.onFlag(false);
            } else {
                // The node is looked up under the product key of the response data.
                CartModels.ProductNode productNode = (CartModels.ProductNode)((CartModels.ResponseData)successResult.response.data).get("product");
                if (productNode!=null) {
                    Product product = ImageUrlResolver.toProduct(productNode);
                    if (product != null) {
                        // The default Realm instance is obtained and closed at once, before the
                        // repository call.
                        Realm.getDefaultInstance().close();
                        BasketRepository.addProduct(product, new BooleanResultCallback(callback));
                    } else {
                        callback.onFlag(false);
                    }
                } else {
                    ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductByHandle", null);
                    callback.onFlag(false);
                }
            }

        } else {
            ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductByHandle", null);
            callback.onFlag(false);
        }
    }
}

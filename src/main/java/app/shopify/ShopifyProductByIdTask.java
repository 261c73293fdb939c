/*
 * Processes the result of a getShopifyProductById request. The product node from the response
 * data's object is converted to a Product and saved through BasketRepository, with the outcome
 * passed on through a DelegatingBooleanCallback wrapping the flag callback. A non-success result,
 * errors not judged access-denied by AppInitializer.isAccessDenied, or a missing node are logged
 * and report false. A node that converts to null reports false without logging.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.FlagCallback;
import app.analytics.ImageUrlResolver;
import model.Product;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;

public class ShopifyProductByIdTask implements Runnable {
    public final Result session;
    public final CartModels.OperationContext holder;
    public final FlagCallback callback;

    public ShopifyProductByIdTask(Result session, CartModels.OperationContext holder, FlagCallback callback)
    {
        this.session = session;
        this.holder = holder;
        this.callback = callback;
    }
    @Override
    public final void run()
    {
        Result session = this.session;
        CartModels.OperationContext holder = this.holder;
        FlagCallback callback = this.callback;
        if (session instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess successResult = (Result.ShopifySuccess)session;
            // Errors judged access-denied are passed over and the data is read as if the response
            // had none.
            if (successResult.response.hasErrors && !AppInitializer.isAccessDenied(session)) {
                ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductById", null);
                callback.onFlag(false);
            } else {
                // Unlike the by-handle lookup, the node is the response data's object rather than
                // a keyed product entry.
                CartModels.ProductNode productNode = (CartModels.ProductNode)((CartModels.ResponseData)successResult.response.data).getObject();
                if (productNode!=null) {
                    Product product = ImageUrlResolver.toProduct(productNode);
                    if (product != null) {
                        // The default Realm instance is obtained and closed at once, before the
                        // repository call.
                        Realm.getDefaultInstance().close();
                        BasketRepository.addProduct(product, new DelegatingBooleanCallback(callback));
                    } else {
                        callback.onFlag(false);
                    }
                } else {
                    ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductById", null);
                    callback.onFlag(false);
                }
            }

        } else {
            ErrorLogger.logRequestError(holder, session, "Shopify", "getShopifyProductById", null);
            callback.onFlag(false);
        }
    }
}

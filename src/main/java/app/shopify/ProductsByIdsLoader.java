/*
 * Converts a nodes-by-id storefront response into Product objects and saves them through
 * BasketRepository, with a RefreshCallback wrapping flagCallback to report the outcome. A response
 * with errors still counts as usable when AppInitializer.isAccessDenied accepts it, but data and
 * nodes must both be non-null. Every other case is logged and reports false straight away.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.FlagCallback;
import app.analytics.ImageUrlResolver;
import app.storefront.Result;
import app.storefront.CartModels.GraphNode;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ResponseData;
import app.storefront.CartModels.ProductNode;
import io.realm.Realm;
import model.Product;

import java.util.ArrayList;

public final class ProductsByIdsLoader implements Runnable {

    public final Result result;
    public final OperationContext operationContext;
    public final FlagCallback flagCallback;

    @Override
    public final void run() {
        Result result = this.result;
        OperationContext operationContext = this.operationContext;
        FlagCallback flagCallback = this.flagCallback;
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
            if ((!shopifySuccess.response.hasErrors || AppInitializer.isAccessDenied(result))
                    && shopifySuccess.response.data != null
                    && ((ResponseData) shopifySuccess.response.data).getNodes() != null) {
                ArrayList arrayList = new ArrayList();
                // Null nodes are skipped. Every other node is cast to ProductNode, and nodes that
                // toProduct turns into null are dropped.
                for (GraphNode node : ((ResponseData) shopifySuccess.response.data).getNodes()) {
                    if (node != null) {
                        Product product = ImageUrlResolver.toProduct((ProductNode) node);
                        if (product != null) {
                            arrayList.add(product);
                        }
                    }
                }
                Realm.getDefaultInstance().close();
                // The save runs even when no products were converted. On this path flagCallback is
                // reached only through RefreshCallback.
                BasketRepository.saveProducts(arrayList, new RefreshCallback(flagCallback));
                return;
            }
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShopifyProductsByIds", null);
            flagCallback.onFlag(false);
            return;
        }
        ErrorLogger.logRequestError(operationContext, result, "Shopify", "getShopifyProductsByIds", null);
        flagCallback.onFlag(false);
    }

    public ProductsByIdsLoader(Result result, OperationContext operationContext, FlagCallback flagCallback) {
        this.result = result;
        this.operationContext = operationContext;
        this.flagCallback = flagCallback;
    }
}

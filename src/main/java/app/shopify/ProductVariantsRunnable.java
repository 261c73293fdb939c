/*
 * Checks requested variant quantities against live stock from a nodes query and reports the
 * adjustments. Each non-null variant with a known quantityAvailable is checked. An available,
 * non-free variant whose requested quantity exceeds stock is capped to that stock, and an
 * unavailable variant still in the app's cart is set to 0. callback gets true plus the
 * id-to-quantity map when anything changed, true alone when nothing did, and false after logging
 * when the response is missing or empty.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.analytics.BasketRepository;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;

public final class ProductVariantsRunnable implements Runnable {
    public final Result event;

    public final LinkedHashMap results;

    public final ResultCallback callback;

    public final CartModels.OperationContext client;

    public ProductVariantsRunnable(Result event,
                                   LinkedHashMap results,
                                   ResultCallback callback,
                                   CartModels.OperationContext client) {
        this.event = event;
        this.results = results;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public final void run() {
        if (event instanceof Result.ShopifySuccess && (((Result.ShopifySuccess) event).response.data != null) &&
                (((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getNodes() != null) && ((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getNodes().size() > 0) {
            List<CartModels.GraphNode> nodes = ((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getNodes();
            HashMap<String, Integer> updatedList = new HashMap<>();
            // Nodes are cast to VariantNode, and null entries are skipped.
            for (Object map : nodes) {
                if (map != null) {
                    CartModels.VariantNode variantNode = (CartModels.VariantNode) map;
                    // Variants without a stock figure are left out entirely, even when they are
                    // unavailable.
                    if (variantNode.getQuantityAvailable() == null) {
                        continue;
                    }
                    if (variantNode.getAvailableForSale() != null && variantNode.getAvailableForSale()) {
                        String productId = ((CartModels.GraphNode) map).getId().value;
                        boolean isFreeProduct = false;
                        // The free-product check looks up the variant and then its product in
                        // Realm. Any lookup failure leaves isFreeProduct false, so the stock cap
                        // still applies.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            isFreeProduct = BasketRepository.<model.Product>findProduct(realm, BasketRepository.findVariant(realm, productId).getProductId()).isFreeProduct();
                        } catch (Exception ignored) {
                        }
                        if (!isFreeProduct && (variantNode.getQuantityAvailable() == null || variantNode.getQuantityAvailable() >= 1)) {
                            // results maps each variant id to the quantity asked for. For example,
                            // asking for 5 with 3 in stock stores 3, while asking for 2 with 3 in
                            // stock stores nothing.
                            int qty = (int) results.get(variantNode.getId().value);
                            if (qty > variantNode.getQuantityAvailable()) {
                                updatedList.put(variantNode.getId().value, (variantNode.getQuantityAvailable() < 0) ? 0 : variantNode.getQuantityAvailable());
                            }
                        }
                    } else {
                        // Unavailable variants are set to zero only when the application's cart
                        // variants contain their id.
                        if (BelritoApplication.instance.getCartVariants().get(((CartModels.GraphNode) map).getId().value) != null) {
                            updatedList.put(variantNode.getId().value, 0);
                        }
                    }
                }
            }
            if (updatedList.size() > 0) {
                callback.onResult(true, updatedList);
            } else {
                callback.onResult(true);
            }
        } else {
            CartModels.OperationContext request = client;
            ErrorLogger.logRequestError(request, event, "Shopify", "getProductVariantsByIds", null);
            callback.onResult(false);
        }
    }
}

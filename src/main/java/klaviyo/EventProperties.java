/*
 * Builds product or checkout event properties; a variant title and id can be added after
 * construction through the setters.
 */
package klaviyo;

import app.analytics.ShopUtils;
import model.Product;

public class EventProperties extends BasicProperties {
    public EventProperties(Product product) {
        // ProductID goes through ShopUtils.toProductId before it is stored.
        put("ProductID", ShopUtils.toProductId(product.getId()));
        put("ProductType", product.getProductType());
    }

    public void setVariantTitle(String title) {
        put("VariantTitle", title);
    }

    public void setVariantId(String id) {
        put("VariantID", id);
    }

    /** A checkout's properties: its id, value and currency. */
    public EventProperties(app.storefront.CartModels.Checkout checkout) {
        put("CheckoutID", checkout.getId().id);
        // Without a total price, only CheckoutID is set.
        if (checkout.getTotalPrice() != null) {
            put("$value", checkout.getTotalPrice().getAmount());
            put("Currency", checkout.getTotalPrice().getCurrencyCode());
        }
    }

    /**
     * Starts empty, for callers that add keys themselves.
     */
    public EventProperties() {
    }
}

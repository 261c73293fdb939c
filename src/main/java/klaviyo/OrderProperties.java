/*
 * Fills order-style properties from either an Order or a Checkout under the same keys: an id, a
 * value, a currency and an item count.
 */
package klaviyo;

import app.storefront.CartModels.Checkout;

public class OrderProperties extends BasicProperties {
    /** An order: its id, total, currency and line count. */
    public OrderProperties(app.storefront.CartModels.Order order) {
        // A missing id is stored as JSON null. Value and currency appear only with a total price,
        // and ItemCount only when the line item list exists.
        put("OrderID", order.getId() == null ? null : order.getId().value);
        if (order.getTotalPrice() != null) {
            put("$value", order.getTotalPrice().getAmount());
            put("Currency", order.getTotalPrice().getCurrencyCode());
        }
        if (order.getLineItemList() != null && order.getLineItemList().getItems() != null) {
            // ItemCount is the number of lines, not the sum of their quantities.
            put("ItemCount", order.getLineItemList().getItems().size());
        }
    }

    /**
     * The checkout form reads value and currency through getValue and getCurrency, and counts
     * edges, unlike the order form.
     */
    public OrderProperties(Checkout checkout) {
        put("CheckoutID", checkout.getId() == null ? null : checkout.getId().value);
        if (checkout.getTotalPrice() != null) {
            put("$value", checkout.getTotalPrice().getValue());
            put("Currency", checkout.getTotalPrice().getCurrency());
        }
        if (checkout.getLineItems() != null && checkout.getLineItems().getEdges() != null) {
            put("ItemCount", checkout.getLineItems().getEdges().size());
        }
    }
}

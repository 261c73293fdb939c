/*
 * Stores an order's id, or JSON null when it has none, with the given tracking URL.
 */
package klaviyo;

import app.storefront.CartModels.Order;

public class OrderTrackProperties extends BasicProperties {
    public OrderTrackProperties(Order order, String trackUrl) {
        put("OrderID", order.getId() == null ? null : order.getId().value);
        put("TrackingURL", trackUrl);
    }
}

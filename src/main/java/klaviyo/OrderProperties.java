package klaviyo;

import app.storefront.CartModels.Checkout;

public class OrderProperties extends BasicProperties {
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

/*
 * A lazily created singleton that turns an add-to-cart into one remote tracker event. The named
 * values go into a fresh map and the extra entries are merged over them. Then defaults are
 * attached and the map is sent as addToCart.
 */
package app.commerce;

import java.util.HashMap;
import java.util.Map;

import remote.RemoteTracker;

/** The remote tracker's commerce events: an add-to-basket line with its origin. */
public final class EventSender {
    private static EventSender instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized EventSender getInstance() {
        if (instance == null) instance = new EventSender();
        return instance;
    }

    public void trackAddToCart(String productId, String variantName, Integer quantity, int price, Double salePrice, String currency,
            String origin, String basketId, Map<String, Object> extra) {
        Map<String, Object> data = new HashMap<>();
        data.put("productId", productId);
        data.put("variantName", variantName);
        data.put("quantity", quantity);
        data.put("price", price);
        data.put("salePrice", salePrice);
        data.put("currency", currency);
        data.put("origin", origin);
        data.put("basketId", basketId);
        // Merged after the fixed keys, so an extra key such as price replaces the fixed value. A
        // null map adds nothing.
        if (extra != null) data.putAll(extra);
        RemoteTracker.attachDefaults(data);
        RemoteTracker.get().send("addToCart", data);
    }
}

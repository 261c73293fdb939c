package app.callbacks;

import java.util.Iterator;

/**
 * Iterator helpers for query nodes.
 */
public final class IteratorUtils {

    /** Returns an iterator over the list nested in the given node. */
    public static Iterator itemIterator(app.storefront.CartModels.Checkout wrapper) {
        // Throws if either nested value is null.
        return wrapper.getLineItems().getEdges().iterator();
    }

    /** The order's lines. */
    public static Iterator orderLineIterator(app.storefront.CartModels.Order order) {
        return order.getLineItemList().getItems().iterator();
    }
}

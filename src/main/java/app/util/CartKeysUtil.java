/*
 * Iterates the keys of the application's cart map, in the map's own key order.
 */
package app.util;

import com.belrito.BelritoApplication;

import java.util.Iterator;

/** Reads the basket's keys. */
public final class CartKeysUtil {
    /** The basket's variant ids. */
    public static Iterator<String> keyIterator(BelritoApplication app) {
        return app.getCartItems().keySet().iterator();
    }
}

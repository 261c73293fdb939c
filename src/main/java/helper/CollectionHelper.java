/*
 * Static helpers: a two-entry HashMap builder and an iterator over the basket's quantity keys.
 */
package helper;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.Iterator;

/** Small collection builders. */
public final class CollectionHelper {
    public static HashMap<String, Object> mapOf(String k1, Object v1, String k2, Object v2) {
        HashMap<String, Object> map = new HashMap<>();
        // If k1 equals k2, v2 overwrites v1 and the map holds one entry.
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /** The variant ids in the basket. */
    public static Iterator<String> cartKeys(BelritoApplication app) {
        return app.getCartQuantities().keySet().iterator();
    }
}

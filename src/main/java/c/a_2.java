/*
 * Two small helpers: one builds a two-entry map, and one iterates the stored recently viewed URLs.
 */
package c;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Inlined helpers: a two-entry map, and the stored URLs of recently viewed products.
 */
public final class a_2 {
    private a_2() {
    }

    public static HashMap<String, Object> a(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        // If both keys are equal, the second value wins.
        map.put(key2, value2);
        return map;
    }

    public static Iterator<String> b(BelritoApplication app) {
        // The stored set is copied before iterating, so the preference's own set is never touched;
        // with nothing stored, the iterator is empty.
        return new LinkedHashSet<>(app.preferences.getStringSet("recentlyViewedUrls", new LinkedHashSet<>())).iterator();
    }
}

/*
 * Builds a new mutable HashMap holding exactly one key and value, for call sites that need a
 * single-entry map.
 */
package com.appsflyer.internal;

import java.util.HashMap;

/**
 * Inlined map helper: a map holding one entry.
 */
public final class j_2 {
    private j_2() {
    }

    public static <V> HashMap<String, V> c(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

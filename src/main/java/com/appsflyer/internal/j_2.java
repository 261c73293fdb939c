package com.appsflyer.internal;

import java.util.HashMap;

/**
 * Inlined map helper: a map holding one entry.
 */
public final class j_2 {
    private j_2() {
    }

    public static HashMap<String, Object> c(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

/*
 * Holds named groups of string settings. A group's map is created on its first lookup, and every
 * later lookup of that name returns the same map.
 */
package app.network;

import java.util.HashMap;

/** Settings shared by the app's network calls, in named groups such as "HEADERS". */
public class NetworkConfig {
    public final Groups a = new Groups();

    public static class Groups {
        final HashMap<String, HashMap<String, String>> groups = new HashMap<>();

        /**
         * Synchronized so that two concurrent first lookups of one name share a single created
         * map.
         */
        public synchronized HashMap<String, String> e(String name) {
            return groups.computeIfAbsent(name, k -> new HashMap<>());
        }
    }
}

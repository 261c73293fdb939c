/*
 * a stores value under key with an asynchronous apply and replaces any earlier value; c appends a,
 * b, c and d in order with no separators.
 */
package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;

/**
 * Inlined helpers: store a string preference, and append four query tokens.
 */
public final class k_2 {
    private k_2() {
    }

    public static void a(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void c(StringBuilder sb, String a, char b, String c, char d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

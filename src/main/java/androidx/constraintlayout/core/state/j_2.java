/*
 * a removes key from prefs with apply, which writes in the background and returns no result; c
 * appends a, b and c in order.
 */
package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;

/**
 * Inlined helpers: remove a preference, and append three query tokens.
 */
public final class j_2 {
    private j_2() {
    }

    public static void a(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    public static void c(StringBuilder sb, String a, char b, String c) {
        sb.append(a).append(b).append(c);
    }
}

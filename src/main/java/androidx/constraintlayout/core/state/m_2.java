/*
 * Static helpers for query text and screen size: c and d write into a query, and b reads the
 * display metrics of context.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Inlined helper: the largest image side worth loading on this device, in pixels.
 */
public final class m_2 {
    private m_2() {
    }

    /** Appends the prefix followed by the directive to the query header. */
    public static void c(Object directive, StringBuilder prefix, StringBuilder header) {
        // prefix is changed in place: directive is appended to it first, and then the whole prefix
        // is appended to header.
        header.append(prefix.append(directive));
    }

    public static Integer b(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Taking the longer side gives the same value in either orientation; a 1080 by 2340
        // display gives 2340.
        return Math.max(m.widthPixels, m.heightPixels);
    }

    /** Selects four fields. */
    public static void d(app.graphql.FieldBuilder<?> q, String a, String b, String c, String d) {
        q.field(a).field(b).field(c).field(d);
    }
}

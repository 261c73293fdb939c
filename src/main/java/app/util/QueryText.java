/*
 * Appends four tokens in order; for example, (',', "a", ':', "b") adds ",a:b".
 */
package app.util;

/** Inlined helper: appends four query tokens. */
public final class QueryText {
    private QueryText() {
    }

    public static void append(StringBuilder sb, char a, String b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

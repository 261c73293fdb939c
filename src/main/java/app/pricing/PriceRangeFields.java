/*
 * Appends a char, a string, a char and a string to the builder in that order. appendFields only
 * forwards to c.
 */
package app.pricing;

/** Inlined helper: appends five query tokens. */
public final class PriceRangeFields {
    private PriceRangeFields() {
    }

    public static void appendFields(StringBuilder sb, char a, String b, char c, String d) {
        c(sb, a, b, c, d);
    }

    public static void c(StringBuilder sb, char a, String b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

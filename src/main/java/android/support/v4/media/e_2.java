/*
 * Static helpers for building query text: b starts a builder holding s, and d and c append their
 * tokens in order with no separators of their own.
 */
package android.support.v4.media;

/**
 * Inlined helpers: a builder started with a string, and four query tokens appended.
 */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }

    /** Appends the separator and the option's value name. */
    public static void d(StringBuilder sb, String separator, model.ProductVariantInfo option) {
        // option must not be null, because getName is called on it without a check.
        sb.append(separator).append(option.getName());
    }

    public static void c(StringBuilder sb, String a, char b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

/*
 * Does the same four-token append as BuilderAppends; for example, ('{', "id", ',', "title") adds
 * "{id,title".
 */
package app.text;

/** Appends query tokens in order. */
public final class StringAppender {
    private StringAppender() {
    }

    public static void appendAll(StringBuilder sb, char a, String b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

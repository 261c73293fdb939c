/*
 * Appends a char, a string, a char and a string to the builder, in that order.
 */
package app.text;

/**
 * Appends query tokens to a builder in order.
 */
public final class BuilderAppends {
    private BuilderAppends() {
    }

    public static void appendParts(StringBuilder sb, char a, String b, char c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}

/*
 * Appends a, b and c to sb in order, with nothing between them.
 */
package androidx.constraintlayout.core.state;

/**
 * Inlined helper: appends three query tokens.
 */
public final class i_2 {
    private i_2() {
    }

    public static void b(StringBuilder sb, char a, String b, char c) {
        sb.append(a).append(b).append(c);
    }
}

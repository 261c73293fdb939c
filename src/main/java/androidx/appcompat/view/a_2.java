/*
 * Concatenates two strings; a null argument appears as the text null.
 */
package androidx.appcompat.view;

/**
 * Inlined helper: joins two strings.
 */
public final class a_2 {
    private a_2() {
    }

    public static String a(String a, String b) {
        return a + b;
    }
}

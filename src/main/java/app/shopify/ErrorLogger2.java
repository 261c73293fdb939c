/*
 * Appends an exception's message to a caller's builder and writes it to the debug log under the
 * given tag.
 */
package app.shopify;

import android.util.Log;

public final class ErrorLogger2 {
    public static void logError(Exception e, StringBuilder sb2, String str) {
        sb2.append(e.getMessage());
        Log.d(str, sb2.toString());
    }
}

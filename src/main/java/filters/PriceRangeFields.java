/*
 * A static check that turns the request's URL into a string and tests it for a substring.
 */
package filters;

import android.webkit.WebResourceRequest;

/** Inlined helper: whether a request's URL contains the text. */
public final class PriceRangeFields {
    private PriceRangeFields() {
    }

    public static boolean urlContains(WebResourceRequest request, String text) {
        return request.getUrl().toString().contains(text);
    }
}

package app.callbacks;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

/**
 * Checks whether the URL of a web request is contained in a list of URLs.
 */
public final class UrlCheck {

    public static boolean isUrlInList(WebResourceRequest request, ArrayList paths) {
        // The match is exact on the full URL string, so a different query or fragment does not
        // match.
        return paths.contains(request.getUrl().toString());
    }
}

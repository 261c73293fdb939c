/*
 * WebView client for the pick-up screen that leaves page-finished handling to the default
 * WebViewClient behavior.
 */
package app.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPickUpActivity;

public class PickUpWebViewClient extends WebViewClient {

    public PickUpWebViewClient(CommonPickUpActivity activity) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}

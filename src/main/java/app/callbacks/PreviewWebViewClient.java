/*
 * WebView client for the preview screen. It shows the progress bar when a page starts and reports
 * the page's current URL through a JavaScript bridge when loading ends. It also sends product,
 * order and discount links to the app's own URL handling instead of loading them in the web view.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

import app.analytics.ShopUtils;

import filters.PriceRangeFields;

public class PreviewWebViewClient extends WebViewClient {

    public final CommonPreviewWebViewActivity activity;

    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This calls window.android.onUrlChange, so the web view must have a JavaScript interface
        // registered under the name "android".
        view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Each keyword is checked in turn, and a match returns true so the web view does not load
        // that URL itself.
        if (PriceRangeFields.urlContains(request, "product") ||
                PriceRangeFields.urlContains(request, "order") ||
                PriceRangeFields.urlContains(request, "discount")) {
            ShopUtils.openUrlWithScheme(this.activity, request.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}

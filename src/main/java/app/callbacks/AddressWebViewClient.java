/*
 * Watches finished page loads in the address chooser's web view and reacts to the checkout step
 * named in the URL. Reaching the payment or shipping-method step counts as a saved address: the
 * loading overlay is hidden and the activity is notified. The contact-information step instead
 * runs a script that clicks the pickup option. Any other URL gets only the default handling.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class AddressWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public AddressWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // These are substring checks, so step=payment anywhere in the URL matches, including
        // inside other query values.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            // 8 is View.GONE. The overlay is hidden before onAddressSaved runs.
            this.activity.loadingOverlay.setVisibility(8);
            // An empty string is passed as the saved-address argument.
            this.activity.onAddressSaved("");
        } else if (url.contains("step=contact_information")) {
            // Selects the pickup delivery option on the contact information step
            this.activity.webView.evaluateJavascript(
                    "document.querySelector(\"#checkout_id_delivery-pickup\").click()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // The script's return value s is ignored; the callback only schedules
                            // further work on the activity's UI thread.
                            activity.runOnUiThread(new com.appsflyer.internal.b_2(AddressWebViewClient.this, 3));
                        }
                    });
        }
        // The superclass handler runs after the step handling, for every URL.
        super.onPageFinished(webView, url);
    }
}

/*
 * Watches page loads in the shipping fragment's checkout web view and reacts to the checkout step
 * named in each finished URL. On the payment or shipping-method step it hides the activity's
 * loading view and posts a ShippingStepEvent on the default EventBus. On the contact-information
 * step it runs a script that clicks the pickup delivery option. PickupClickCallback then posts a
 * runnable built from itself to the UI thread once the script reports back.
 */
package app.actions;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import events.ShippingStepEvent;

public class CheckoutWebViewClient extends WebViewClient {
    public final CommonShippingFragment fragment;

    /**
     * The owner field lets later callbacks built from this one reach the enclosing client and,
     * through it, the fragment.
     */
    public class PickupClickCallback implements ValueCallback {
        public final CheckoutWebViewClient owner = CheckoutWebViewClient.this;

        @Override
        public void onReceiveValue(Object obj) {
            String str = (String) obj;
            if (CheckoutWebViewClient.this.fragment.getActivity() != null) {
                CheckoutWebViewClient.this.fragment.getActivity().runOnUiThread(new com.appsflyer.internal.r_2(this, 4));
            }
        }
    }

    public CheckoutWebViewClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        try {
            // Payment and shipping-method URLs are checked before the contact-information step. A
            // fragment with no activity makes the method return early, without calling super.
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                if (this.fragment.getActivity() != null) {
                    ((CommonCheckoutActivity) this.fragment.getActivity()).loadingView.setVisibility(8);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShippingStepEvent("shipping"));
                } else {
                    return;
                }
            } else if (url.contains("step=contact_information") && this.fragment.checkoutWebView != null) {
                this.fragment.checkoutWebView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new PickupClickCallback());
            }
            super.onPageFinished(webView, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}

/*
 * Drives a checkout WebView: it shows and hides a progress bar, tints the back and forward buttons
 * by history, scrolls once to a configured element, and reacts to the URLs it sees. onPageFinished
 * closes the activity on the cart URL, schedules a checkout reload after a thank-you page, or
 * otherwise fetches the current checkout through ShopifyCheckoutApi with a MainThreadCallback.
 * shouldOverrideUrlLoading sends alipays and non-network links to external apps and, when link
 * handling is enabled, opens product, collection, login, register and blog pages natively. The
 * fields isBusy, scrollStep and alipayHandled carry state between these callbacks.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import io.realm.Realm;
import filters.PriceRangeFields;
import app.shopify.ShopifyCheckoutApi;
import w8.ColorResources;
import app.callbacks.UrlCheck;

public class CartWebViewClient extends WebViewClient {
    public static final int DEFAULT_FLAG;
    /**
     * Read as a guard: while true, it suppresses both the UI-thread refresh in notifyCartUpdate
     * and the checkout fetch in onPageFinished.
     */
    public boolean isBusy = false;
    public String cartUrl = "https://" + AppPreferences.getStore(Realm.getDefaultInstance()).getDomain() + "/cart";
    /**
     * The scroll injection runs only while this is 0, so once per page sequence until a URL
     * containing step=payment_method resets it.
     */
    public int scrollStep = 0;
    /**
     * Set when the Alipay mobile page finishes loading; while true, alipays links are consumed
     * without launching the external app.
     */
    public boolean alipayHandled = false;
    /**
     * URLs that must not be opened natively; it is checked through UrlCheck and passed to
     * Navigator, and it starts empty.
     */
    public ArrayList<String> excludedUrls = new ArrayList<>();
    public Activity context;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Keeps the activity and the views this client updates; the cartUrl initializer reads Realm's
     * default instance during construction.
     */
    public CartWebViewClient(
            Activity activity,
            ShopneyProgressBar progressBar,
            ImageView backButton,
            ImageView forwardButton,
            LinearLayout topMenuContainer) {
        this.context = activity;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * With the refresh-by-event setting on, a CartRefreshEvent is posted on the default EventBus
     * without checking isBusy; otherwise a task runs on the activity's UI thread only when not
     * busy.
     */
    public final void notifyCartUpdate() {
        if (AppPreferences.getSettings(Realm.getDefaultInstance()).isCartRefreshByEvent()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new f9.CartRefreshEvent());
        } else if (!this.isBusy) {
            this.context.runOnUiThread(new com.google.android.exoplayer2.ui.f0_2(this, 5));
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Hides the progress bar (View.GONE) whenever any page load finishes.
        this.progressBar.setVisibility(8);
        // Reaching the payment-method step re-arms the one-time scroll.
        if (str.contains("step=payment_method")) {
            this.scrollStep = 0;
        }
        // Scroll once to the configured element (".class" or "#id")
        if (this.scrollStep == 0) {
            String scrollSelector = AppPreferences.getSettings(Realm.getDefaultInstance()).getCheckoutScrollSelector();
            if (scrollSelector != null && !TextUtils.isEmpty(scrollSelector)) {
                // A leading dot means a class name; anything else is treated as an id with a '#'
                // removed. replaceFirst takes a regex, so "." matches any character and removes
                // the leading dot. For example, ".summary" injects scrollTo(0,
                // document.getElementsByClassName('summary')[0].offsetTop).
                if (scrollSelector.startsWith(".")) {
                    String className = scrollSelector.replaceFirst(".", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:scrollTo(0,").append("document.getElementsByClassName('").append(className).append("')[0].offsetTop").append(");");
                    webView.loadUrl(sb.toString());
                } else {
                    String elementId = scrollSelector.replaceFirst("#", "");
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("javascript:scrollTo(0,").append("document.getElementById('").append(elementId).append("').offsetTop").append(");");
                    webView.loadUrl(sb2.toString());
                }
                // Counted only when a selector exists, so an empty setting keeps being checked on
                // every finished page.
                this.scrollStep++;
            }
        }
        // On the Alipay mobile page, marks it handled and posts a task to run 5 seconds later on a
        // Handler bound to the current thread.
        if (str.contains("https://mclient.alipay.com")) {
            this.alipayHandled = true;
            new Handler().postDelayed(new com.google.android.exoplayer2.ui.n0_2(this, 4), 5000L);
        }
        // Landing on the cart page closes the checkout activity.
        if (str.equals(this.cartUrl)) {
            this.context.finish();
        }
        // After a thank-you page, DispatchRunnable kind 1 reloads the checkout after 2 seconds.
        // Otherwise, if a checkout id is known and the client is not busy, the checkout is fetched
        // now and the result comes back through MainThreadCallback.
        if (str.contains("thank_you")) {
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 1), 2000L);
        } else if (BelritoApplication.instance.accountInfo != null && BelritoApplication.instance.accountInfo.getId() != null && !this.isBusy) {
            ShopifyCheckoutApi.fetchCheckout(BelritoApplication.instance.accountInfo.getId(), new MainThreadCallback(this));
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Shows the progress bar (View.VISIBLE) before delegating.
        this.progressBar.setVisibility(0);
        super.onPageStarted(webView, str, bitmap);
        // Each button is tinted color_26 when that history direction exists and base_selected
        // otherwise; the history is read at page start.
        if (webView.canGoBack()) {
            this.backButton.setColorFilter(ContextCompat.getColor(this.context, ColorResources.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.backButton.setColorFilter(ContextCompat.getColor(this.context, ColorResources.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (webView.canGoForward()) {
            this.forwardButton.setColorFilter(ContextCompat.getColor(this.context, ColorResources.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.forwardButton.setColorFilter(ContextCompat.getColor(this.context, ColorResources.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // alipays links are always consumed by returning true; the VIEW intent fires only while
        // alipayHandled is false, and a failure to start it is swallowed.
        if (PriceRangeFields.urlContains(webResourceRequest, "alipays://platformapi/startApp")) {
            Uri url = webResourceRequest.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                if (!this.alipayHandled) {
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
            }
            return true;
        } else {
            // Any non-http(s) scheme, such as tel: or mailto:, goes to an external VIEW intent,
            // and the WebView never loads it.
            if (!URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString())) {
                Uri url2 = webResourceRequest.getUrl();
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(url2);
                    this.context.startActivity(intent2);
                } catch (Exception e2) {
                }
                return true;
            }
            // With link handling on, product and collection paths open native screens keyed by the
            // last path segment unless the URL is in excludedUrls; for example, path
            // /products/blue-shirt opens product "blue-shirt". Login, register and blog URLs open
            // their own screens, and anything else loads in the WebView.
            if (AppPreferences.getSettings(Realm.getDefaultInstance()).isLinkHandlingEnabled()) {
                if (AppUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !UrlCheck.isUrlInList(webResourceRequest, this.excludedUrls)) {
                    String lastPathSegment = webResourceRequest.getUrl().getLastPathSegment();
                    Navigator.openProduct(this.context, lastPathSegment, webResourceRequest.getUrl().toString(), this.excludedUrls, null, false);
                } else {
                    // This branch runs when the URL is not a collection or is excluded, and then
                    // falls through to the login, register and blog checks.
                    if (!AppUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") || UrlCheck.isUrlInList(webResourceRequest, this.excludedUrls)) {
                        if (PriceRangeFields.urlContains(webResourceRequest, "/account/login")) {
                            Navigator.openLogin(this.context);
                            return true;
                        }
                        if (PriceRangeFields.urlContains(webResourceRequest, "/account/register")) {
                            Navigator.openRegister(this.context);
                            return true;
                        }
                        if (PriceRangeFields.urlContains(webResourceRequest, "/blogs")) {
                            AppUtils.openBlogPost(webResourceRequest.getUrl(), this.context, Boolean.FALSE);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                    }
                    String lastPathSegment2 = webResourceRequest.getUrl().getLastPathSegment();
                    Navigator.openCollection(this.context, lastPathSegment2, webResourceRequest.getUrl().toString(), this.excludedUrls, null, false);
                }
                return true;
            }
        }
        // With link handling off, network URLs load in the WebView as usual.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}

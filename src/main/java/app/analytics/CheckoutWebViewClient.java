/*
 * Drives a checkout WebView. It shows and hides the progress bar as pages load, scrolls once to a
 * configured page element and finishes the activity when the cart page starts. Links go either to
 * external apps or to native screens. When a page other than the thank-you page finishes and the
 * application holds a checkout id, the client fetches that checkout through ShopifyCheckoutApi. A
 * completed checkout result leads to onCheckoutReady, which either posts a CheckoutEvent or runs a
 * WebViewTask. cartEventSent and scrollCount are shared across these callbacks, so the order of
 * page events decides what runs.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.appsflyer.internal.r_2;
import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.shopify.ShopifyCheckoutApi;
import callbacks.OrderFetchCallback;
import dialogs.DialogDismissListener;
import org.greenrobot.eventbus.EventBus;
import events.CheckoutEvent;
import filters.PriceRangeFields;
import app.storefront.CartModels;
import io.realm.Realm;
import tasks.WebViewTask;
import app.callbacks.UrlCheck;

public class CheckoutWebViewClient extends WebViewClient {
    /**
     * scrollCount is reset to this value when the payment-method step loads, so the scroll runs
     * again on that step.
     */
    public static final int DEFAULT_STEP = 0;

    public Activity activity;
    /**
     * Set only when a CheckoutEvent is posted; once it is true, later page loads skip the checkout
     * fetch.
     */
    public boolean cartEventSent = false;
    public String cartUrl = "https://" + AppPreferences.getShopInfo(Realm.getDefaultInstance()).getDomain() + "/cart";
    public ShopneyProgressBar progressBar;
    /**
     * Counts scrolls done; the scroll in onPageFinished runs only while this is 0.
     */
    public int scrollCount = 0;
    public boolean alipayStarted = false;

    /**
     * Passed to Navigator and checked with UrlCheck.isUrlInList; a link found in it is not opened
     * as a native screen.
     */
    public ArrayList<String> excludedUrls = new ArrayList<>();

    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar shopneyProgressBar) {
        this.activity = activity;
        this.progressBar = shopneyProgressBar;
    }

    /**
     * Called by CheckoutResultHandler once a checkout result is handled. Depending on a config
     * flag it either notifies subscribers through EventBus and marks the event sent, or runs a
     * WebViewTask on the UI thread; in that second branch cartEventSent stays false.
     */
    public final void onCheckoutReady() {
        if (AppPreferences.getConfig(Realm.getDefaultInstance()).isCheckoutEventEnabled()) {
            EventBus.getDefault().post(new CheckoutEvent());
            this.cartEventSent = true;
        } else {
            this.activity.runOnUiThread(new WebViewTask(this, 6));
        }
    }

    /**
     * Makes the progress bar visible (0 is View.VISIBLE) and, 2000 ms later, runs a task built
     * from this client on the main looper.
     */
    public final void showProgressDelayed() {
        RelativeLayout relativeLayout = this.progressBar;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(0);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new r_2(this, 5), 2000L);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // 8 is View.GONE, so the bar hides whenever any page finishes.
        RelativeLayout relativeLayout = this.progressBar;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        // Loading the payment-method step sets scrollCount back to 0, so the scroll below repeats
        // there.
        if (str.contains("step=payment_method")) {
            this.scrollCount = DEFAULT_STEP;
        }
        // Scroll once to the configured element, given as ".class" or "#id"
        if (this.scrollCount == 0) {
            String scrollTarget = AppPreferences.getConfig(Realm.getDefaultInstance()).getCheckoutScrollTarget();
            // A null or empty target skips the scroll and leaves scrollCount at 0, so each later
            // page checks again.
            if (!(scrollTarget == null || TextUtils.isEmpty(scrollTarget))) {
                // A leading dot means a class name. replaceFirst takes a regex, and "." matches
                // the first character, which here is that dot, so ".pay" becomes "pay" and the
                // page scrolls to the first element with that class. Any other target is treated
                // as an id with its first "#" removed.
                if (scrollTarget.startsWith(".")) {
                    webView.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + scrollTarget.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    webView.loadUrl("javascript:scrollTo(0,document.getElementById('" + scrollTarget.replaceFirst("#", "") + "').offsetTop);");
                }
                this.scrollCount++;
            }
        }
        // Thank-you URLs, with an underscore or a hyphen, show the progress bar and schedule the
        // delayed task instead of fetching the checkout.
        if (str.contains("thank_you") || str.contains("thank-you")) {
            showProgressDelayed();
        } else {
            CartModels.Checkout accountInfo = BelritoApplication.instance.accountInfo;
            // The fetch runs only when the application holds a checkout with an id and no
            // CheckoutEvent has been posted yet.
            if (!(accountInfo == null || accountInfo.getId() == null || this.cartEventSent)) {
                ShopifyCheckoutApi.fetchCollection(BelritoApplication.instance.accountInfo.getId(), new OrderFetchCallback(this, 4));
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // An Alipay page sets alipayStarted and, 5000 ms later, runs a task built from this
        // client.
        if (str.contains("https://mclient.alipay.com")) {
            this.alipayStarted = true;
            new Handler().postDelayed(new DialogDismissListener(this, 6), 5000L);
        }
        // equals needs an exact match, so a cart URL with a query string does not finish the
        // activity.
        if (str.equals(this.cartUrl)) {
            this.activity.finish();
        }
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (PriceRangeFields.urlContains(webResourceRequest, "alipays://platformapi/startApp") && !this.alipayStarted) {
            Uri url = webResourceRequest.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        } else if (!URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString())) {
            // Other non-http(s) schemes go to an external app. true is returned whether or not an
            // app handles them, so the WebView never loads such URLs.
            Uri url2 = webResourceRequest.getUrl();
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(url2);
                this.activity.startActivity(intent2);
                return true;
            } catch (Exception ignored) {
            }
            return true;
        } else if (AppPreferences.getConfig(Realm.getDefaultInstance()).isInAppLinkHandlingEnabled()) {
            if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "products")) {
                if (!UrlCheck.isUrlInList(webResourceRequest, this.excludedUrls)) {
                    String lastPathSegment = webResourceRequest.getUrl().getLastPathSegment();
                    Activity activity2 = this.activity;
                    Navigator.openProduct(activity2, lastPathSegment, webResourceRequest.getUrl().toString(), this.excludedUrls, null, false);
                    return true;
                }
            }
            // Checked after products; a URL with both segments goes to the product screen unless
            // that URL is excluded.
            if (ShopUtils.hasPathSegment(webResourceRequest.getUrl(), "collections")) {
                if (!UrlCheck.isUrlInList(webResourceRequest, this.excludedUrls)) {
                    String lastPathSegment2 = webResourceRequest.getUrl().getLastPathSegment();
                    Activity activity3 = this.activity;
                    Navigator.openCollection(activity3, lastPathSegment2, webResourceRequest.getUrl().toString(), this.excludedUrls, null, false);
                    return true;
                }
            }
            // These are substring checks, so any URL containing /account/login, /account/register
            // or /blogs is handled natively, even with extra path or query text.
            if (PriceRangeFields.urlContains(webResourceRequest, "/account/login")) {
                Navigator.openLogin(this.activity);
                return true;
            } else if (PriceRangeFields.urlContains(webResourceRequest, "/account/register")) {
                Navigator.openRegister(this.activity);
                return true;
            } else if (PriceRangeFields.urlContains(webResourceRequest, "/blogs")) {
                ShopUtils.openBlogPost(webResourceRequest.getUrl(), this.activity, Boolean.FALSE);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // With in-app link handling off, every network URL falls back to the default WebViewClient
        // behaviour.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}

/*
 * Toolbar click handler whose kind selects the screen action. Kind 0 goes back from the profile
 * detail screen, kind 1 opens the checkout page's current URL in an outside viewer, and any other
 * kind shares the product shown on the theme-3 product detail screen. Sharing first logs the share
 * through the app's analytics trackers. It then builds the share one of three ways: an AppsFlyer
 * invite link, an image-plus-link share once the product image loads, or a plain-text chooser.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.EventTracker;
import app.analytics.ShareBitmapCallback;
import app.analytics.ShareLinkCallback;
import app.analytics.ShopUtils;
import common.AnalyticsEvent;
import app.model.FeatureFlags;
import model.Product;
import com.belrito.R;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import java.util.Objects;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    /**
     * Any base activity is accepted here, but each kind later casts activity to its own subclass,
     * so kind must match the screen passed in.
     */
    public ToolbarClickListener2(BelritoBaseActivity belritoBaseActivity, int kind) {
        this.kind = kind;
        this.activity = belritoBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonProfileDetailActivity commonProfileDetailActivity = (CommonProfileDetailActivity) this.activity;
                int profileInitMarker = CommonProfileDetailActivity.INIT_MARKER;
                commonProfileDetailActivity.onBackPressed();
                return;
            case 1:
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.activity;
                int checkoutInitMarker = CommonWebCheckoutActivity.INIT_MARKER;
                Objects.requireNonNull(commonWebCheckoutActivity);
                try {
                    // Any failure, for example no app able to handle the URL or a null URL, is
                    // caught and the click then does nothing.
                    commonWebCheckoutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                Theme3ProductDetailActivity theme3ProductDetailActivity = (Theme3ProductDetailActivity) this.activity;
                Product product = theme3ProductDetailActivity.product;
                String imageUrl = product.getImageUrl();
                Objects.requireNonNull(EventTracker.getInstance());
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent analyticsEvent = tracker.event;
                String title = product.getTitle();
                Objects.requireNonNull(analyticsEvent);
                AnalyticsEvent.CheckoutType shareAction = AnalyticsEvent.CheckoutType.SHARE;
                // The tracker's event object is filled in place: action SHARE, category PRODUCT,
                // the product title as label, and no value.
                analyticsEvent.action = shareAction.toString();
                analyticsEvent.category = AnalyticsEvent.CheckoutSource.PRODUCT.toString();
                analyticsEvent.label = title;
                analyticsEvent.value = null;
                tracker.logEvent(analyticsEvent);
                // The share is then reported twice more by product id: once as a tracked action
                // and once as a share.
                AnalyticsTracker.getInstance().trackAction(ShopUtils.toProductId(product.getId()), shareAction.toString());
                AnalyticsTracker shareTracker = AnalyticsTracker.getInstance();
                String productId = ShopUtils.toProductId(product.getId());
                shareAction.toString();
                shareTracker.trackShare(productId);
                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                Objects.requireNonNull(firebaseTracker);
                // When Firebase analytics is on, a "share" event carries item_id, plus
                // content_type with the product type only if that type is non-empty.
                if (FeatureFlags.isFirebaseAnalyticsEnabled()) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(product.getProductType())) {
                        bundle.putString("content_type", product.getProductType());
                    }
                    bundle.putString("item_id", product.getId());
                    firebaseTracker.firebaseAnalytics.a.zza("share", bundle);
                }
                // AppsFlyer takes precedence: when it is enabled, neither the image share nor the
                // plain-text share below runs, and the generated link goes to ShareLinkCallback
                // with the product and the screen.
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // The OneLink template id comes from the integration settings and is set
                    // before the invite link is generated.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getIntegrationValue("appsflyer", "templateId"));
                    LinkGenerator generateInviteUrl = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    // The product's share URL travels as deep_link_value, and the channel marks
                    // the link as a mobile share.
                    generateInviteUrl.addParameter("deep_link_value", product.getShareUrl());
                    generateInviteUrl.setChannel("mobile_share");
                    generateInviteUrl.generateLink(BelritoApplication.instance.getApplicationContext(), new ShareLinkCallback(product, theme3ProductDetailActivity));
                    return;
                } else if (imageUrl != null) {
                    // The store's share settings decide between the online store URL and the
                    // product's share URL; a null result becomes an empty string, so the shared
                    // text never contains "null".
                    String shareUrl = BasketRepository.getShareSettings(io.realm.Realm.getDefaultInstance()).useOnlineStoreUrl() ? product.getOnlineStoreUrl() : product.getShareUrl();
                    if (shareUrl == null) {
                        shareUrl = "";
                    }
                    // Load the product image as a bitmap, then share it together with the link
                    com.bumptech.glide.BitmapTypeRequest bitmapRequest = com.bumptech.glide.Glide.with(theme3ProductDetailActivity).load(imageUrl).asBitmap();
                    // Caching ALL keeps the loaded image on disk, so a repeat share of the same
                    // image can reuse it.
                    bitmapRequest.diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
                    bitmapRequest.into(new ShareBitmapCallback(product, shareUrl, theme3ProductDetailActivity));
                    return;
                } else {
                    String shareUrl = BasketRepository.getShareSettings(io.realm.Realm.getDefaultInstance()).useOnlineStoreUrl() ? product.getOnlineStoreUrl() : product.getShareUrl();
                    if (shareUrl == null) {
                        shareUrl = "";
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    if (product.getTitle() != null) {
                        // Without a title no text extra is added, so the chooser gets an intent
                        // carrying only the text/plain type.
                        intent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                    }
                    intent.setType("text/plain");
                    theme3ProductDetailActivity.startActivity(Intent.createChooser(intent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                    return;
                }
        }
    }
}

/*
 * Runs one of several screen actions, chosen by an integer type code, on a target fixed at
 * construction: it resets a playback controller, warns that a basket gift card is empty, builds
 * the whole address-choosing checkout screen, or sends a product customization screen back. Most
 * of the work is in the address case. It inflates the layout and binds every view into the
 * activity's fields. It then reads the "from" intent extra to choose between checkout mode and
 * address-book mode, styles the tab bar with the theme color and loads the saved addresses. When
 * local pickup is enabled for a shipping address, it also loads the checkout page in a WebView and
 * fetches the pickup locations. The views must be bound before any later step touches them.
 */
package app.helper;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import app.models.Customer;
import e9.FontWeight;

import listeners.ActionClickListener;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Objects;

import app.shopify.ShopifyCheckoutApi;

import app.analytics.AlertDialogHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;

import app.callbacks.AddressCallback;
import app.callbacks.AddressClickListener2;
import app.callbacks.AddressWebViewClient;
import app.callbacks.ClickActionListener2;
import app.callbacks.ControlClickListener;

import app.dialogs.DialogActionListener;

import res.ContainerIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringRes2;

public final class ScreenActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 pick their own cases, and any other value falls to the
     * product-detail back action.
     */
    public final int type;

    /**
     * Cast inside run to the class the chosen case expects, so a mismatched pairing throws
     * ClassCastException only when the runnable executes.
     */
    public final Object target;

    public ScreenActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Only calls reset; no state is checked first.
            case 0:
                ((PlaybackController) this.target).reset();
                return;
            case 1:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                int basketCode = CommonBasketActivity.REQUEST_CODE;
                // Throws NullPointerException before any dialog is built if the runnable was
                // created with a null activity.
                Objects.requireNonNull(commonBasketActivity);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(commonBasketActivity);
                String message = commonBasketActivity.getString(StringRes2.application_alert_message_gift_card_empty);
                // toUpperCase with no argument uses the default locale, so the label's casing
                // follows the device locale.
                String buttonTitle = commonBasketActivity.getString(StringRes2.button_title_ok).toUpperCase();
                DialogActionListener dialogActionListener = new DialogActionListener(commonBasketActivity, 2);
                // The OK tap goes to a DialogActionListener built on the activity with code 2.
                alertDialogHelper.showMessage(message, buttonTitle, dialogActionListener, false);
                return;
            case 2:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                int chooseAddressCode = CommonChooseAdressActivity.REQUEST_CODE;
                // setContentView must come before the findViewById calls below; before a layout is
                // set, every lookup would return null.
                commonChooseAdressActivity.setContentView(LayoutIds.activity_choose_address);
                commonChooseAdressActivity.prepareLayout();
                // Each lookup is cast to the view class the layout is expected to hold, so if a
                // view's type in the layout changes, the failure shows up here as
                // ClassCastException.
                commonChooseAdressActivity.pickupAndShippingSectionRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.pickupAndShippingSectionRootLy);
                commonChooseAdressActivity.pickUpListRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.pickUpListRootLy);
                commonChooseAdressActivity.sectionShippingLy = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.sectionShippingLy);
                commonChooseAdressActivity.sectionPickUpLy = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.sectionPickUpLy);
                commonChooseAdressActivity.pickUpListRv = (RecyclerView) commonChooseAdressActivity.findViewById(ContainerIds.pickUpListRv);
                commonChooseAdressActivity.sectionShippingIv = (ImageView) commonChooseAdressActivity.findViewById(ContainerIds.sectionShippingIv);
                commonChooseAdressActivity.sectionPickupIv = (ImageView) commonChooseAdressActivity.findViewById(ContainerIds.sectionPickupIv);
                commonChooseAdressActivity.sectionShippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.sectionShippingTv);
                commonChooseAdressActivity.sectionPickupTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.sectionPickupTv);
                // The section labels get the medium-weight font here, before any visibility
                // decision, so they are styled even when their row is hidden later.
                commonChooseAdressActivity.sectionShippingTv.applyFont(commonChooseAdressActivity, ShopUtils.getFont(commonChooseAdressActivity, FontWeight.MEDIUM.toString()));
                commonChooseAdressActivity.sectionPickupTv.applyFont(commonChooseAdressActivity, ShopUtils.getFont(commonChooseAdressActivity, FontWeight.MEDIUM.toString()));
                commonChooseAdressActivity.addressRecycler = (RecyclerView) commonChooseAdressActivity.findViewById(ContainerIds.address_recycler);
                commonChooseAdressActivity.addNewLy = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.add_new);
                commonChooseAdressActivity.backIv = (ImageView) commonChooseAdressActivity.findViewById(ContainerIds.backIv);
                commonChooseAdressActivity.nextBtn = (BelritoButton) commonChooseAdressActivity.findViewById(ContainerIds.nextBtn);
                commonChooseAdressActivity.addAddressTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.add_address_tv);
                commonChooseAdressActivity.titleTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.titleTv);
                commonChooseAdressActivity.scrollView = (NestedScrollView) commonChooseAdressActivity.findViewById(ContainerIds.scrollView);
                commonChooseAdressActivity.progressBar = (ShopneyProgressBar) commonChooseAdressActivity.findViewById(ContainerIds.progressBar);
                commonChooseAdressActivity.tabBar = (LinearLayout) commonChooseAdressActivity.findViewById(ContainerIds.tab_bar);
                commonChooseAdressActivity.shippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.shippingTv);
                commonChooseAdressActivity.paymentTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.paymentTv);
                commonChooseAdressActivity.reviewTv = (BelritoTextView) commonChooseAdressActivity.findViewById(ContainerIds.reviewTv);
                commonChooseAdressActivity.paymentLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(ContainerIds.payment_layout);
                commonChooseAdressActivity.shippingLogo = (ImageView) commonChooseAdressActivity.findViewById(ContainerIds.shipping_logo);
                // Shipping mode uses the title string as written, while billing mode upper-cases
                // it.
                if (commonChooseAdressActivity.isShippingAddress()) {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(StringRes2.checkout_header_title_address_shipping_info));
                } else {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(StringRes2.checkout_header_title_address_billing_info).toUpperCase());
                }
                // With no extras, from keeps the value it already had; with extras but no "from"
                // key it becomes null, and the mode checks below then treat the screen as a normal
                // checkout step.
                Bundle extras = commonChooseAdressActivity.getIntent().getExtras();
                if (extras != null) {
                    String fromExtra = extras.getString("from");
                    commonChooseAdressActivity.from = fromExtra;
                    // A "from" of "review" or "MY_ACCOUNT" shows the list outside the checkout
                    // flow: the next button and the tab bar are removed (8 is View.GONE), and the
                    // scroll view's margins are zeroed so it fills the space the button leaves.
                    if (fromExtra != null && (fromExtra.equals("review") || commonChooseAdressActivity.from.equals("MY_ACCOUNT"))) {
                        commonChooseAdressActivity.nextBtn.setVisibility(8);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonChooseAdressActivity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        commonChooseAdressActivity.scrollView.setLayoutParams(layoutParams);
                        commonChooseAdressActivity.backIv.setOnClickListener(new AddressClickListener2(commonChooseAdressActivity, 0));
                        commonChooseAdressActivity.tabBar.setVisibility(8);
                        if (commonChooseAdressActivity.from.equals("MY_ACCOUNT")) {
                            commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(StringRes2.my_profile_action_button_title_address_book));
                        }
                    }
                    // The "address_list" event is sent only in address-book mode, and again each
                    // time this screen is built.
                    if ("MY_ACCOUNT".equals(commonChooseAdressActivity.from)) {
                        AnalyticsTracker.getInstance().trackEvent("address_list", null);
                    }
                }
                // Nested scrolling is turned off so the address list scrolls with the enclosing
                // NestedScrollView instead of by itself.
                commonChooseAdressActivity.addressRecycler.setNestedScrollingEnabled(false);
                android.graphics.Typeface defaultFont = ShopUtils.getFont(commonChooseAdressActivity, FontWeight.DEFAULT.toString());
                android.graphics.Typeface mediumFont = ShopUtils.getFont(commonChooseAdressActivity, FontWeight.MEDIUM.toString());
                commonChooseAdressActivity.titleTv.applyFont(commonChooseAdressActivity, mediumFont);
                commonChooseAdressActivity.addAddressTv.applyFont(commonChooseAdressActivity, defaultFont);
                commonChooseAdressActivity.nextBtn.applyFont(commonChooseAdressActivity, mediumFont);
                commonChooseAdressActivity.nextBtn.setSpacing(0.075f);
                commonChooseAdressActivity.nextBtn.setTextColor(ShopUtils.getButtonTextColor());
                BelritoButton belritoButton = commonChooseAdressActivity.nextBtn;
                // The next button's background takes the theme color, and the line above gives its
                // text the button text color.
                ShopUtils.setViewBackgroundColor(belritoButton, ShopUtils.getThemeColor());
                commonChooseAdressActivity.addNewLy.setOnClickListener(new AddressClickListener2(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.nextBtn.setOnClickListener(new ActionClickListener(commonChooseAdressActivity, 1));
                commonChooseAdressActivity.backIv.setOnClickListener(new ClickActionListener2(commonChooseAdressActivity, 1));
                // The add-new row has just been given a click listener, but it is hidden here, so
                // it takes no taps unless it is made visible again elsewhere.
                commonChooseAdressActivity.addNewLy.setVisibility(8);
                android.graphics.Typeface tabFont = ShopUtils.getFont(commonChooseAdressActivity, FontWeight.MEDIUM.toString());
                commonChooseAdressActivity.shippingTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.paymentTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.reviewTv.applyFont(commonChooseAdressActivity, tabFont);
                commonChooseAdressActivity.titleTv.applyFont(commonChooseAdressActivity, tabFont);
                int themeColor = ShopUtils.getThemeColor();
                // Billing mode swaps the first tab's icon and label; in both modes that icon and
                // label are then tinted with the theme color through an SRC_ATOP filter.
                if (!commonChooseAdressActivity.isShippingAddress()) {
                    commonChooseAdressActivity.shippingLogo.setImageDrawable(commonChooseAdressActivity.getResources().getDrawable(DrawableIds.checkout_billing, commonChooseAdressActivity.getTheme()));
                    commonChooseAdressActivity.shippingTv.setText(commonChooseAdressActivity.getString(StringRes2.checkout_title_billing).toUpperCase());
                }
                commonChooseAdressActivity.shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                commonChooseAdressActivity.shippingTv.setTextColor(themeColor);
                // Shop settings are read from the default Realm instance each time; the payment
                // tab is moved only when isPaymentTabInPlace is false.
                if (!BasketRepository.getShopSettings(Realm.getDefaultInstance()).isPaymentTabInPlace()) {
                    // Moves the payment tab to the end of the tab bar
                    commonChooseAdressActivity.tabBar.removeView(commonChooseAdressActivity.paymentLayout);
                    LinearLayout linearLayout = commonChooseAdressActivity.tabBar;
                    // Passing getChildCount() as the index appends the view, so the payment tab
                    // ends up last whatever its position in the layout.
                    linearLayout.addView(commonChooseAdressActivity.paymentLayout, linearLayout.getChildCount());
                }
                // The saved addresses are loaded before the pickup section is decided, so the
                // address list is filled in every mode.
                commonChooseAdressActivity.loadAddressList();
                String from = commonChooseAdressActivity.from;
                // Outside checkout, the shipping/pickup switcher row is hidden and setup stops
                // here. Otherwise the pickup path needs both the shop's local-pickup setting and a
                // shipping address, so billing screens fall to the final else branch and also hide
                // the switcher.
                if (from != null && (from.equals("MY_ACCOUNT") || commonChooseAdressActivity.from.equals("review"))) {
                    commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(8);
                    return;
                } else if (BasketRepository.getShopSettings(Realm.getDefaultInstance()).isLocalPickUpEnabled() && commonChooseAdressActivity.isShippingAddress()) {
                    // This method keeps the WebView on the activity and hands it to the pickup
                    // adapter, but does not attach it to any view; JavaScript and DOM storage are
                    // enabled so the checkout page can run its scripts and storage.
                    WebView webView = new WebView(commonChooseAdressActivity);
                    commonChooseAdressActivity.webView = webView;
                    webView.getSettings().setJavaScriptEnabled(true);
                    commonChooseAdressActivity.webView.getSettings().setDomStorageEnabled(true);
                    // The step parameter is appended with "&", which requires the checkout URL to
                    // already carry a query string.
                    String checkoutUrl = BelritoApplication.instance.checkout.getCheckoutUrl() + "&step=contact_information";
                    commonChooseAdressActivity.webView.setWebViewClient(new AddressWebViewClient(commonChooseAdressActivity));
                    Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
                    // For a guest, or a user with an empty token, all cookies are cleared and
                    // flushed first, so the page opens without an earlier session; a signed-in
                    // user sends the token as a request header on this first load instead.
                    if (user == null || TextUtils.isEmpty(user.getAccessToken())) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        commonChooseAdressActivity.webView.loadUrl(checkoutUrl);
                    } else {
                        String accessToken = user.getAccessToken();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("X-Shopify-Customer-Access-Token", accessToken);
                        commonChooseAdressActivity.webView.loadUrl(checkoutUrl, hashMap);
                    }
                    // 0 is View.VISIBLE: the switcher row is shown while the pickup list stays
                    // hidden, and its adapter starts with a null data set until fetchLocalPickUps
                    // reports back through AddressCallback.
                    commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(0);
                    commonChooseAdressActivity.pickUpListRv.setVisibility(8);
                    commonChooseAdressActivity.pickUpListRv.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
                    commonChooseAdressActivity.pickUpListRv.setAdapter(new LocalPickUpAdapter(commonChooseAdressActivity, null, commonChooseAdressActivity.webView));
                    ShopifyCheckoutApi.fetchLocalPickUps(commonChooseAdressActivity, new AddressCallback(commonChooseAdressActivity));
                    // deliveryType 0 opens on the shipping section, showing the address scroll
                    // view and hiding the pickup list; any other value opens on pickup and swaps
                    // both, and selectSection and deselectSection style the two section headers to
                    // match.
                    if (BelritoApplication.instance.deliveryType == 0) {
                        commonChooseAdressActivity.scrollView.setVisibility(0);
                        commonChooseAdressActivity.pickUpListRootLy.setVisibility(8);
                        commonChooseAdressActivity.selectSection(commonChooseAdressActivity.sectionShippingIv, commonChooseAdressActivity.sectionShippingTv);
                        commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.sectionPickupIv, commonChooseAdressActivity.sectionPickupTv);
                    } else {
                        commonChooseAdressActivity.scrollView.setVisibility(8);
                        commonChooseAdressActivity.pickUpListRootLy.setVisibility(0);
                        commonChooseAdressActivity.selectSection(commonChooseAdressActivity.sectionPickupIv, commonChooseAdressActivity.sectionPickupTv);
                        commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.sectionShippingIv, commonChooseAdressActivity.sectionShippingTv);
                    }
                    // Tapping either section row switches between shipping and pickup through a
                    // listener built on the activity.
                    commonChooseAdressActivity.sectionShippingLy.setOnClickListener(new com.google.android.exoplayer2.ui.l0_2(commonChooseAdressActivity, 1));
                    commonChooseAdressActivity.sectionPickUpLy.setOnClickListener(new ControlClickListener(commonChooseAdressActivity, 0));
                    return;
                } else {
                    commonChooseAdressActivity.pickupAndShippingSectionRootLy.setVisibility(8);
                    return;
                }
            // Every type other than 0, 1 and 2 treats the target as a product customization screen
            // and sends it a back press.
            default:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
        }
    }
}

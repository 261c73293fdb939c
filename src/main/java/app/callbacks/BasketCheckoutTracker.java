/*
 * Runs after a cart stock check on the basket screen. With no out-of-stock data, it disables the
 * checkout buttons and logs a begin-checkout event to each enabled analytics service, using the
 * application-wide checkout. It then either opens checkout directly for a guest, or first
 * associates the stored customer and continues in BasketResultCallback. With out-of-stock data, it
 * builds a list of cart quantities against available stock and shows it in an alert whose button
 * passes the same args back through a DialogListener.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.analytics.AlertDialogHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.EventTracker;
import app.analytics.RunnableClickListener;
import app.analytics.ShopUtils;
import klaviyo.AnalyticsJson;
import klaviyo.CustomerProperties;
import klaviyo.EventProperties;
import app.listeners.DialogListener;
import app.models.AnalyticsEvent;
import app.model.FeatureFlags;
import model.Product;
import model.ProductModel;
import app.models.Customer;
import model.ProductVariantInfo;
import cart.CartLinesUtil;
import app.res.DrawableResources;
import app.res.StringRes2;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import app.util.CartKeysUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class BasketCheckoutTracker implements Runnable {
    public final CommonBasketActivity.CheckoutCallback callback;
    public final boolean outOfStock;
    public final Object[] args;
    public final boolean webCheckout;

    public BasketCheckoutTracker(CommonBasketActivity.CheckoutCallback callback, boolean outOfStock, Object[] args, boolean webCheckout) {
        this.callback = callback;
        this.outOfStock = outOfStock;
        this.args = args;
        this.webCheckout = webCheckout;
    }

    @Override
    public void run() {
        CommonBasketActivity.CheckoutCallback callback = this.callback;
        boolean outOfStock = this.outOfStock;
        Object[] args = this.args;
        boolean webCheckout = this.webCheckout;
        // 8 is View.GONE; the spinner is hidden on both paths.
        callback.activity.progressLayout.setVisibility(8);
        // The stock alert needs all three conditions: outOfStock true, args non-null, and args
        // non-empty. Any other combination proceeds to checkout.
        if (!outOfStock || args == null || args.length <= 0) {
            // Both checkout buttons are disabled before checkout proceeds; nothing in this method
            // enables them again.
            callback.activity.checkoutButton.setEnabled(false);
            callback.activity.expressCheckoutButton.setEnabled(false);
            String method = webCheckout ? "Web_Checkout" : "Native";
            float totalPrice = (float) callback.activity.totalPrice;
            CartModels.Checkout user = BelritoApplication.instance.checkout;
            Objects.requireNonNull(EventTracker.getInstance());
            // All analytics run only when the application holds a checkout. The customer lookup
            // and navigation after this block run either way.
            if (user != null) {
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                Float valueFloat = totalPrice;
                Float checkoutValue = Float.valueOf(0.0F);
                if (valueFloat != null) {
                    checkoutValue = valueFloat;
                }
                // The tracker's shared checkoutEvent object is reused, and each field is
                // overwritten before it is logged.
                AnalyticsEvent checkoutEventLog = analyticsTracker.checkoutEvent;
                Objects.requireNonNull(checkoutEventLog);
                checkoutEventLog.type = AnalyticsEvent.CheckoutType.CHECKOUT_TYPE.toString();
                checkoutEventLog.source = AnalyticsEvent.CheckoutSource.BASKET.toString();
                checkoutEventLog.method = method;
                checkoutEventLog.value = checkoutValue;
                analyticsTracker.logEvent(checkoutEventLog);
                if (FeatureFlags.isKlaviyoEnabled()) {
                    // If creating or filling the JSON throws, the exception is ignored,
                    // checkoutEventJson stays null, and that null is what gets encoded and sent.
                    JSONObject checkoutEventJson = null;
                    try {
                        JSONObject m = AnalyticsJson.createEvent("Checkout Created");
                        m.put("customer_properties", AnalyticsJson.toJson(new CustomerProperties()));
                        m.put("properties", AnalyticsJson.toJson(new EventProperties(user)));
                        checkoutEventJson = m;
                    } catch (Exception e) {
                    }
                    AnalyticsJson.send(AnalyticsJson.encode(checkoutEventJson));
                }
                AnalyticsTracker.getInstance().logCheckoutMethod(method);
                Objects.requireNonNull(AnalyticsTracker.getInstance());
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // Price and currency are added only when the checkout has a total. Content
                    // ids, content types and quantity are always added, even when empty.
                    HashMap<String, Object> afValues = new HashMap<>();
                    if (user.getTotalPrice() != null) {
                        afValues.put("af_price", user.getTotalPrice().getAmount());
                        afValues.put("af_currency", user.getTotalPrice().getCurrencyCode().toString());
                    }
                    List<String> itemList = new ArrayList<>();
                    List<String> productTypeList = new ArrayList<>();
                    int quantity = 0;
                    // Keys are used as variant ids. quantity sums each key's count from
                    // getCartItems, so two keys holding 2 and 3 give an af_quantity of 5.
                    Iterator<String> keyIterator = CartKeysUtil.keyIterator(BelritoApplication.instance);
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        quantity += BelritoApplication.instance.getCartItems().get(key);
                        Product product = BasketRepository.getProductByVariantId(key);
                        if (product != null) {
                            // Types and product ids are deduplicated with contains, so two
                            // variants of one product add its id once. A key with no stored
                            // product still counts toward quantity.
                            if (product.getProductType() != null && !productTypeList.contains(product.getProductType())) {
                                productTypeList.add(product.getProductType());
                            }
                            if (!itemList.contains(ShopUtils.toProductId(product.getProductId()))) {
                                itemList.add(ShopUtils.toProductId(product.getProductId()));
                            }
                        }
                    }
                    afValues.put("af_content_id", itemList);
                    afValues.put("af_content_type", productTypeList);
                    afValues.put("af_quantity", quantity);
                    AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", afValues);
                }
                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                Objects.requireNonNull(firebaseTracker);
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle FirebaseParams = new Bundle();
                    FirebaseParams.putString("currency", user.getCurrencyCode().toString());
                    // As in the AppsFlyer block, the value is added only when a total is present.
                    if (user.getTotalPrice() != null) {
                        FirebaseParams.putDouble("value", ShopUtils.parseDoubleSafe(user.getTotalPrice().getAmount()));
                    }
                    // Coupons are sent as the text from appliedCoupons' toString, and only when at
                    // least one is applied.
                    if (BelritoApplication.instance.appliedCoupons != null && !BelritoApplication.instance.appliedCoupons.isEmpty()) {
                        FirebaseParams.putString("coupon", BelritoApplication.instance.appliedCoupons.toString());
                    }
                    List<FirebaseItem> FirebaseItemList = new ArrayList<>();
                    // One FirebaseItem is added per checkout line. A line without a variant still
                    // adds an item with its fields left unset, so the items array always has as
                    // many entries as there are lines.
                    Iterator lineIterator = CartLinesUtil.lineIterator(user);

                    while (lineIterator.hasNext()) {
                        CartModels.CartLine cartLine = (CartModels.CartLine) lineIterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (cartLine.getVariant() != null) {
                            item.itemId = cartLine.getVariant().getId().id;
                            item.itemName = cartLine.getVariant().getTitle();
                            item.itemVariant = cartLine.getVariant().getSku();
                            if (cartLine.getVariant().getPriceInfo() != null && cartLine.getVariant().getPriceInfo().getPrice() != null) {
                                item.price = ShopUtils.parseDoubleSafe(cartLine.getVariant().getPriceInfo().getPrice().getAmount());
                            }
                        }

                        FirebaseItemList.add(item);
                    }

                    Parcelable[] itemsArray = new Parcelable[FirebaseItemList.size()];

                    // Each item becomes a Parcelable bundle built by createItemBundle from its id,
                    // name, variant and price.
                    for (int i = 0; i < FirebaseItemList.size(); ++i) {
                        itemsArray[i] = firebaseTracker.createItemBundle(FirebaseItemList.get(i).itemId, FirebaseItemList.get(i).itemName, FirebaseItemList.get(i).itemVariant, FirebaseItemList.get(i).price);
                    }

                    FirebaseParams.putParcelableArray("items", itemsArray);
                    firebaseTracker.firebaseAnalytics.a.zza("begin_checkout", FirebaseParams);
                }
                AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance();
                Objects.requireNonNull(analyticsTracker2);
                // Runs only when Adjust is enabled and the token map is loaded. The event token is
                // looked up under "checkout_type", and every parameter is added both as a callback
                // parameter and as a partner parameter.
                if (FeatureFlags.isAdjustEnabled() && analyticsTracker2.adjustTokens != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(analyticsTracker2.adjustTokens.get("checkout_type"));
                    String currency = user.getCurrencyCode().toString();
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    if (user.getTotalPrice() != null) {
                        String value = String.valueOf(ShopUtils.parseDoubleSafe(user.getTotalPrice().getAmount()));
                        adjustEvent.addCallbackParameter("value", value);
                        adjustEvent.addPartnerParameter("value", value);
                    }
                    if (BelritoApplication.instance.appliedCoupons != null && !BelritoApplication.instance.appliedCoupons.isEmpty()) {
                        String coupons = BelritoApplication.instance.appliedCoupons.toString();
                        adjustEvent.addCallbackParameter("coupon", coupons);
                        adjustEvent.addPartnerParameter("coupon", coupons);
                    }

                    // The item bundles are built the same way as for Firebase, but here they are
                    // flattened by Arrays.toString into a single string parameter.
                    List<FirebaseItem> FirebaseItemList = new ArrayList<>();
                    Iterator lineIterator = CartLinesUtil.lineIterator(user);

                    while (lineIterator.hasNext()) {
                        CartModels.CartLine cartLine = (CartModels.CartLine) lineIterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (cartLine.getVariant() != null) {
                            item.itemId = cartLine.getVariant().getId().id;
                            item.itemName = cartLine.getVariant().getTitle();
                            item.itemVariant = cartLine.getVariant().getSku();
                            if (cartLine.getVariant().getPriceInfo() != null && cartLine.getVariant().getPriceInfo().getPrice() != null) {
                                item.price = ShopUtils.parseDoubleSafe(cartLine.getVariant().getPriceInfo().getPrice().getAmount());
                            }
                        }
                        FirebaseItemList.add(item);
                    }
                    Parcelable[] parcelArray = new Parcelable[FirebaseItemList.size()];
                    for (int i = 0; i < FirebaseItemList.size(); ++i) {
                        parcelArray[i] = analyticsTracker2.createItemBundle(FirebaseItemList.get(i).itemId, FirebaseItemList.get(i).itemName, FirebaseItemList.get(i).itemVariant, FirebaseItemList.get(i).price);
                    }
                    String str = Arrays.toString(parcelArray);
                    adjustEvent.addCallbackParameter("items", str);
                    adjustEvent.addPartnerParameter("items", str);
                    Adjust.trackEvent(adjustEvent);
                }
            }
            // A missing customer and a null customer id are both treated as an empty id, which
            // takes the guest path.
            Customer customerAccount = BasketRepository.getUser(Realm.getDefaultInstance());
            if (((customerAccount == null || customerAccount.getCustomerId() == null) ? "" : customerAccount.getCustomerId()).isEmpty()) {
                CommonBasketActivity.openCheckout(callback.activity, webCheckout);
            } else {
                // 0 is View.VISIBLE. The spinner shows again while the customer is associated, and
                // BasketResultCallback receives the outcome together with webCheckout.
                callback.activity.progressLayout.setVisibility(0);
                ShopifyCheckoutApi.associateCustomer(new BasketResultCallback(callback, webCheckout));
            }
        } else {
            // Element 0 maps each product id to its available stock. A product with 3 in the cart
            // and 1 in stock adds a line such as "Title/Red/M : 3 -> 1".
            HashMap<String, Integer> stockReference = (HashMap<String, Integer>) args[0];
            String message = "";
            for (String productId : stockReference.keySet()) {
                ProductModel menuProduct = BasketRepository.getProductModel(Realm.getDefaultInstance(), productId);
                // If no product model is stored for the id, the title stays empty and the line
                // starts with " : ".
                String titleBuilder = "";
                if (menuProduct != null) {
                    titleBuilder = menuProduct.getTitle();
                    for (ProductVariantInfo v : menuProduct.getOptions()) {
                        titleBuilder += "/" + v.getValue();
                    }
                }
                // Each line ends with a newline; the trim applied to the message below removes the
                // last one.
                message += titleBuilder + " : " + BelritoApplication.instance.getCartItems().get(productId) + " -> " + stockReference.get(productId) + "\n";
            }
            CommonBasketActivity activity = callback.activity;
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
            // Mode 3 is passed, and the listener gets the same callback and args, so it can act on
            // the stock map.
            DialogListener listener = new DialogListener(callback, args, 3);
            alertDialogHelper.builder = new BelritoAlertDialogBuilder(activity, BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_title).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_content) + "\n\n" + message.trim(),
                    null, null, DrawableResources.stockalert, -1);
            // The dialog is shown first. Its positive button is then capitalised, relabelled,
            // styled, made visible and wired to the listener through RunnableClickListener.
            alertDialogHelper.builder.show();
            AlertDialogHelper.styleDialog(alertDialogHelper.builder, alertDialogHelper.context);
            alertDialogHelper.builder.getPositiveButton().setAllCaps(true);
            alertDialogHelper.builder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.basket_out_of_stock_button));
            AlertDialogHelper.styleButton(alertDialogHelper.context, alertDialogHelper.builder.getPositiveButton());
            alertDialogHelper.builder.getPositiveButton().setVisibility(View.VISIBLE);
            alertDialogHelper.builder.getPositiveButton().setOnClickListener(new RunnableClickListener(alertDialogHelper, listener));
        }
    }
}

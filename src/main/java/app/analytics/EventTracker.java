/*
 * Sends each user action in the shop to several analytics back ends at once: the AnalyticsHub's
 * own event stream and record calls, a JSON event pipeline through AnalyticsJson, a remote
 * tracker, Adjust, Branch, AppsFlyer, Firebase and a Facebook logger held on the hub. Most methods
 * first fill the hub's single shared AnalyticsEvent and send it, then check a FeatureFlags switch
 * or hub state for each back end and build that back end's payload from the same inputs. Shared
 * state comes from the hub, the application object's stored checkout, preferences, push ids and
 * cart quantities, all read at call time. No call order is required, but trackOrderPlaced reports
 * whatever checkout the application object holds when it runs.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import cart.CartLinesUtil;
import common.AnalyticsEvent;
import common.ContentPage;
import app.models.FeatureFlags;
import app.models.MenuItem;
import model.Product;
import model.ProductModel;
import events.EventBuilder;
import events.EventType;
import helper.CollectionHelper;
import app.graphql.CheckoutHelper;
import klaviyo.AccountProperties;
import klaviyo.AddressProperties;
import klaviyo.AnalyticsJson;
import klaviyo.BasicProperties;
import klaviyo.CustomerProperties;
import klaviyo.EventProperties;
import klaviyo.OrderProperties;
import klaviyo.OrderTrackProperties;
import klaviyo.PageProperties;
import klaviyo.PushProperties;
import klaviyo.QuickActionProperties;
import klaviyo.SearchProperties;
import remote.RemoteTracker;
import app.storefront.CartModels.MailingAddress;
import app.storefront.CartModels.CartLine;
import app.storefront.CartModels.Checkout;
import app.storefront.CartModels.Order;
import app.storefront.CartModels.Customer;
import tracking.PageReporter;
import util.BundleHelper;

/**
 * Keeps no state besides the singleton. Each method reads the hub, FeatureFlags and the
 * application object and reports right away, so the methods are independent of each other.
 */
public class EventTracker {
    /**
     * Shared singleton, created by getInstance on first use. The field is public, so outside code
     * can also replace it or set it to null; getInstance then creates a new instance the next time
     * it is called.
     */
    public static EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) instance = new EventTracker();
        return instance;
    }

    /**
     * Reports an opened abandoned-cart push. The hub event needs the basket id, while the JSON and
     * remote events are sent whenever their flags are on, even with a null or empty basketId.
     */
    public void trackAbandonedCartOpened(String basketId) {
        if (!TextUtils.isEmpty(basketId)) {
            AnalyticsHub hub = AnalyticsHub.getInstance();
            AnalyticsEvent event = hub.event;
            event.name = AnalyticsEvent.EventName.ABANDON_CART_OPENED.toString();
            event.category = AnalyticsEvent.EventSource.NOTIFICATION.toString();
            event.label = basketId;
            // details is cleared because hub.event is one object shared by every method here; a
            // value left from an earlier call would otherwise be sent again with this event.
            event.details = null;
            hub.sendEvent(event);
        }

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                // newEvent starts the payload with the event name, then properties and
                // customer_properties are added. If any step throws, data becomes null and is
                // still passed to wrapEvent and sendEvent, so the send call runs in every case.
                data = AnalyticsJson.newEvent("Abandoned Push Notification Opened");
                data.put("properties", AnalyticsJson.toJsonObject(new BasicProperties()));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }

        if (FeatureFlags.isRemoteEnabled()) {
            // The remote payload is tagged with type abandoned, which separates it from the
            // regular and welcome push opens sent under the same remote event name.
            HashMap data = CollectionHelper.mapOf("source", "shopneyPush", "action",
                    "opened");
            data.put("type", "abandoned");
            // The push id is read from preferences under the key abondonedId with an empty
            // default, so when the key is unset an empty pushId is sent rather than left out.
            data.put("pushId",
                    BelritoApplication.instance.prefs.getString("abondonedId", ""));
            // The basketId argument is not used for the remote payload; its basketId comes from
            // the last stored checkout id, converted through CheckoutHelper, and is left out when
            // no checkout id is stored.
            if (!TextUtils.isEmpty(ShopUtils.getLastCheckoutId())) {
                data.put("basketId", ShopUtils.getCheckoutId(new CheckoutHelper(
                        ShopUtils.getLastCheckoutId())));
            }
            // attachDefaults runs before send, so whatever it adds to the map becomes part of the
            // payload.
            RemoteTracker.attachDefaults(data);
            RemoteTracker.get().send("shopneyPush", data);
        }
    }

    /**
     * Reports one variant added to the cart. A null variant returns before anything is sent. The
     * hub basket and record calls and the JSON event run only when the variant has a brand, while
     * the hub ADD_BASKET event and the AppsFlyer event run for every non-null variant.
     */
    public void trackAddToCart(Product product, ProductModel selectedMKVariant, int quantity, String extraScreen) {

        if (selectedMKVariant == null) return;

        // The variant title is appended to the brand for the hub item names and is also sent as
        // af_content.
        String productVariant = selectedMKVariant.getTitle();
        // basketId holds the variant gid, not a checkout id; recordCartAddition below uses it.
        String basketId = selectedMKVariant.getVariantGid();

        if (!TextUtils.isEmpty(selectedMKVariant.getBrand())) {
            // The item name is brand and title joined with no separator, so brand Nova and title
            // Blue give NovaBlue.
            AnalyticsHub.getInstance().sendAddBasket(selectedMKVariant.getVariantGid(),
            selectedMKVariant.getBrand() + productVariant, selectedMKVariant.getPrice(),
                    quantity);

            // recordCartItem, recordProductItem and recordCartLine get identical arguments.
            // Removing one of them only drops that one hub record.
            AnalyticsHub.getInstance().recordCartItem(
                    selectedMKVariant, quantity, extraScreen);

            AnalyticsHub.getInstance().recordProductItem(
                    selectedMKVariant, quantity, extraScreen);

            AnalyticsHub.getInstance().recordCartLine(
                    selectedMKVariant, quantity, extraScreen);

            // recordCartAddition gets the numeric variant id that ShopUtils.getVariantId extracts
            // from the gid through CheckoutHelper, as text, together with the brand-title name,
            // the currency and the price.
            AnalyticsHub.getInstance().recordCartAddition(
                    String.valueOf(ShopUtils.getVariantId(new CheckoutHelper(basketId))),
                    selectedMKVariant.getBrand() + productVariant,
                    selectedMKVariant.getCurrency(), selectedMKVariant.getPrice());

            // This id comes from getVariantId through toVariantId and is used only in the JSON
            // properties. The hub label further down is derived separately.
            String variantId = ShopUtils.toVariantId(selectedMKVariant.getVariantId());

            if (FeatureFlags.isAnalyticsEnabled()) {
                JSONObject data = null;

                try {
                    data = AnalyticsJson.newEvent("Added To Cart");
                    // EventProperties starts from the product, and its variant title and variant
                    // id are then replaced with the selected variant's values.
                    EventProperties properties = new EventProperties(product);
                    properties.setVariantTitle(productVariant);
                    properties.setVariantId(variantId);
                    data.put("properties", AnalyticsJson.toJsonObject(properties));
                    data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
                } catch (Exception e) {
                    data = null;
                }

                AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
            }
        }

        // Sent for every non-null variant, whatever the brand. The label is the numeric variant id
        // that getVariantId extracts through CheckoutHelper.
        AnalyticsHub hub = AnalyticsHub.getInstance();
        String variantGid = selectedMKVariant.getVariantId();
        AnalyticsEvent event = hub.event;
        String variantId = String.valueOf(ShopUtils.getVariantId(new CheckoutHelper(variantGid)));
        event.name = AnalyticsEvent.EventName.ADD_BASKET.toString();
        event.category = AnalyticsEvent.EventSource.BASKET.toString();
        event.label = variantId;
        event.details = null;
        hub.sendEvent(event);

        // quantityValue is boxed from the int parameter, so its null check always passes and
        // af_quantity is always set.
        Integer quantityValue = quantity;
        // Each af_ key is added only when its source value is present. Price, currency, variant id
        // and product type are checked for null and the title for emptiness. product must be
        // non-null here because its type is read.
        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap<String, Object> eventValues = new HashMap<>();
            if (selectedMKVariant.getPrice() != null) {
                eventValues.put("af_price", selectedMKVariant.getPrice());
            }
            if (selectedMKVariant.getCurrency() != null) {
                eventValues.put("af_currency", selectedMKVariant.getCurrency());
            }
            if (!TextUtils.isEmpty(productVariant)) {
                eventValues.put("af_content", productVariant);
            }
            if (selectedMKVariant.getVariantId() != null) {
                eventValues.put("af_content_id", selectedMKVariant.getVariantId());
            }
            if (product.getProductType() != null) {
                eventValues.put("af_content_type", product.getProductType());
            }
            if (quantityValue != null) {
                eventValues.put("af_quantity", quantityValue);
            }
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(),
                    "af_add_to_cart", eventValues);
        }
    }

    /**
     * Sends only the JSON Address Created event, with the address fields taken from
     * AddressProperties. No hub or other tracker event is produced here, unlike
     * trackAddressCreated.
     */
    public void trackAddressCreatedDetails(MailingAddress addressInput) {

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Address Created");
                data.put("properties", AnalyticsJson.toJsonObject(new AddressProperties(addressInput)));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }
    }

    /**
     * Reports the new address to the hub under the CHECKOUT source with the fixed label ANDROID.
     * The customer event keyed by the address id is recorded only for a non-empty id, so a null or
     * empty id sends just the hub event.
     */
    public void trackAddressCreated(@Nullable String addressId) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.ADDRESS_CREATED;
        event.name = eventName.toString();
        event.category = AnalyticsEvent.EventSource.CHECKOUT.toString();
        event.label = "ANDROID";
        event.details = null;
        hub.sendEvent(event);

        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsHub.getInstance().recordCustomerEvent(
                    addressId,
                    eventName.toString());
        }
    }

    /**
     * Follows the same flow as trackAddressCreated, with ADDRESS_EDITED as both the hub event name
     * and the customer event name.
     */
    public void trackAddressEdited(String addressId) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.ADDRESS_EDITED;
        event.name = eventName.toString();
        event.category = AnalyticsEvent.EventSource.CHECKOUT.toString();
        event.label = "ANDROID";
        event.details = null;
        hub.sendEvent(event);

        if (addressId != null && !TextUtils.isEmpty(addressId)) {
            AnalyticsHub.getInstance().recordCustomerEvent(
                    addressId,
                    eventName.toString());
        }
    }

    /**
     * Sends a language change to the hub, the remote tracker, Adjust and Branch, each behind its
     * own switch. Other trackers are not called.
     */
    public void trackLanguageChanged(String oldLanguage, String newLanguage) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        event.name = AnalyticsEvent.EventName.LANGUAGE_CHANGED.toString();
        event.category = AnalyticsEvent.EventSource.MENU.toString();
        // The label joins both codes with >, so en and de give en>de. A null code appears as the
        // text null through string concatenation.
        event.label = oldLanguage + ">" + newLanguage;
        event.details = null;
        hub.sendEvent(event);

        if (FeatureFlags.isRemoteEnabled()) {
            // The remote payload carries entity app plus the old and new language.
            HashMap data = CollectionHelper.mapOf("entity", "app", "oldLanguage", oldLanguage);
            data.put("newLanguage", newLanguage);
            RemoteTracker.get().send("language_changed", data);
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        // Adjust needs both its flag and a loaded adjustTokens map. The event token is looked up
        // by the key language_changed, and each value is added twice, once as a callback parameter
        // and once as a partner parameter.
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("language_changed"));
            adjustEvent.addCallbackParameter("entity", "app");
            adjustEvent.addPartnerParameter("entity", "app");
            adjustEvent.addCallbackParameter("oldLanguage", oldLanguage);
            adjustEvent.addPartnerParameter("oldLanguage", oldLanguage);
            adjustEvent.addCallbackParameter("newLanguage", newLanguage);
            adjustEvent.addPartnerParameter("newLanguage", newLanguage);
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            // The Branch event is built by f_2.c from the event name given twice and the entity
            // pair. The two languages are added as custom data before it is logged with the
            // application context.
            EventBuilder branchEvent = android.support.v4.media.f_2.c("language_changed", "language_changed", "entity", "app");
            branchEvent.addCustomData("oldLanguage", oldLanguage);
            branchEvent.addCustomData("newLanguage", newLanguage);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * menuItem must be non-null. Its title labels the hub event, and its id, title and type go to
     * the remote tracker, Adjust and Branch.
     */
    public void trackMenuItemView(MenuItem menuItem) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        String title = menuItem.getTitle();
        event.name = AnalyticsEvent.EventName.MENU_ITEM_VIEW.toString();
        event.category = AnalyticsEvent.EventSource.MENU.toString();
        event.label = title;
        event.details = null;
        hub.sendEvent(event);

        if (FeatureFlags.isRemoteEnabled()) {
            // The remote map is built by j_2.c from the entity pair. Id, title and type are then
            // added, and the map is sent as a view event rather than a plain event.
            HashMap data = com.appsflyer.internal.j_2.c("entity", "menu");
            data.put("id", menuItem.getId());
            data.put("title", menuItem.getTitle());
            data.put("type", menuItem.getType());
            RemoteTracker.get().sendView("menu_item_view", data);
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("menu_item_view"));
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String id = menuItem.getId();
            adjustEvent.addCallbackParameter("id", id);
            adjustEvent.addPartnerParameter("id", id);
            String menuTitle = menuItem.getTitle();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String type = menuItem.getType();
            adjustEvent.addCallbackParameter("type", type);
            adjustEvent.addPartnerParameter("type", type);
            Adjust.trackEvent(adjustEvent);
        }

        // Branch logging here depends on g_2.e() rather than on FeatureFlags.isBranchEnabled, as
        // used in trackLanguageChanged.
        if (android.support.v4.media.g_2.e()) {
            EventBuilder branchEvent = android.support.v4.media.f_2.c("menu_item_view", "menu_item_view", "entity",
                    "menu");
            branchEvent.addCustomData("id", menuItem.getId());
            branchEvent.addCustomData("title", menuItem.getTitle());
            branchEvent.addCustomData("type", menuItem.getType());
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * Reports a purchase to every tracker. order may be null. The checkout stored on the
     * application object supplies the cart lines, and supplies the totals when there is no order.
     * The hub record, JSON and AppsFlyer parts run only when that checkout exists, while Firebase,
     * Facebook and Adjust each choose between an order branch and a checkout branch.
     */
    public void trackOrderPlaced(Order order) {
        Checkout accountInfo = BelritoApplication.instance.accountInfo;
        if (accountInfo != null) {
            // A null order or order id records an empty string as the order id.
            AnalyticsHub.getInstance().recordOrderPlaced(
                    order != null && order.getId() != null ? order.getId().value : "");

            if (FeatureFlags.isAnalyticsEnabled()) {
                JSONObject data = null;
                try {
                    data = AnalyticsJson.newEvent("Order Placed");
                    data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
                    // OrderProperties is built from the checkout, not from the order. The address
                    // object is nested inside properties only when the checkout has an address.
                    data.put("properties", AnalyticsJson.toJsonObject(new OrderProperties(accountInfo)));
                    if (accountInfo.getAddress() != null) {
                        ((JSONObject) data.get("properties")).put("address_properties",
                                AnalyticsJson.toJsonObject(new AddressProperties(accountInfo.getAddress())));
                    }
                } catch (Exception e) {
                    data = null;
                }
                AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
            }

            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> eventValues = new HashMap<>();

                if (order != null && order.getId() != null) {
                    eventValues.put("af_order_id", order.getId().value);
                }

                // af_receipt_id is the checkout id, while af_order_id is added only when both the
                // order and its id exist.
                eventValues.put("af_receipt_id", accountInfo.getId().value);

                ArrayList lineTitles = new ArrayList<>();
                Iterator cartLineIterator = CartLinesUtil.linesOf(accountInfo);
                while (cartLineIterator.hasNext()) {
                    lineTitles.add(((CartLine) cartLineIterator.next()).getItem().getTitle());
                }

                ArrayList content = new ArrayList<>();
                ArrayList products = new ArrayList<>();
                // Walks the cart keys from the application object, adding up their quantities for
                // af_quantity and collecting distinct product ids for af_content_list. For
                // example, two keys with quantities 2 and 3 that resolve to the same product give
                // af_quantity 5 and a one-element content list. A key whose product AppPreferences
                // cannot find still adds to the quantity.
                Iterator cartIds = CollectionHelper.cartKeys(BelritoApplication.instance);
                int quantity = 0;
                while (cartIds.hasNext()) {
                    String id = (String) cartIds.next();
                    // Each cart key must have an entry in getCartQuantities, because the value is
                    // cast and unboxed here.
                    quantity += ((Integer) BelritoApplication.instance.getCartQuantities().get(id)).intValue();
                    Product product = AppPreferences.findProduct(id);

                    if (product != null) {
                        if (product.getProductType() != null &&
                                !products.contains(product.getProductType())) {
                            products.add(product.getProductType());
                        }

                        if (!content.contains(ShopUtils.toProductId(product.getId()))) {
                            content.add(ShopUtils.toProductId(product.getId()));
                        }
                    }
                }

                eventValues.put("af_content_list", content);
                eventValues.put("af_quantity", quantity);

                // Revenue and currency come from the order total when its value and currency are
                // both present, and otherwise from the checkout total under the same checks. When
                // neither qualifies, both keys are left out of the AppsFlyer event.
                if (order != null && order.getTotal() != null && order.getTotal().getValue() != null &&
                        order.getTotal().getCurrency() != null) {
                    eventValues.put("af_revenue",
                            ShopUtils.parseDoubleSafe(order.getTotal().getValue()));
                    eventValues.put("af_currency", order.getTotal().getCurrency().toString());
                } else if (accountInfo.getTotalPrice() != null &&
                        accountInfo.getTotalPrice().getValue() != null &&
                        accountInfo.getTotalPrice().getCurrency() != null) {
                    eventValues.put("af_revenue",
                            ShopUtils.parseDoubleSafe(accountInfo.getTotalPrice().getValue()));
                    eventValues.put("af_currency",
                            accountInfo.getTotalPrice().getCurrency().toString());
                }

                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(),
                        "af_purchase", eventValues);
            }
        }

        AnalyticsHub hub = AnalyticsHub.getInstance();
        // With an order, the total, tax, shipping and transaction id come from the order while the
        // items still come from the stored checkout. Without an order but with a checkout, the
        // checkout totals are used. With neither, no Firebase event is sent.
        if (FeatureFlags.isFirebaseEnabled()) {
            if (order != null) {
                double total = ShopUtils.parseDoubleSafe(order.getTotal().getValue());
                double tax = ShopUtils.parseDoubleSafe(order.getTax().getValue());
                double shipping = ShopUtils.parseDoubleSafe(order.getShipping().getValue());
                Bundle bundle = new Bundle();
                ArrayList items = new ArrayList<>();
                Checkout checkout = BelritoApplication.instance.accountInfo;
                // A null checkout leaves the items array empty, but the purchase bundle is still
                // sent.
                if (checkout != null) {
                    Iterator iterator = CartLinesUtil.linesOf(checkout);
                    while (iterator.hasNext()) {
                        CartLine cartLine = (CartLine) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        // A line with no item still adds a FirebaseItem with default fields, so
                        // the items array has one entry per line. price stays at its default when
                        // the variant or its price is missing.
                        if (cartLine != null && cartLine.getItem() != null) {
                            item.id = cartLine.getItem().getId().value;
                            item.name = cartLine.getItem().getTitle();
                            item.quantity = cartLine.getItem().getQuantity();
                            if (cartLine.getItem().getVariant() != null
                                    && cartLine.getItem().getVariant().getPrice() != null) {
                                item.price = ShopUtils.parseDoubleSafe(
                                        cartLine.getItem().getVariant().getPrice().getValue());
                            }
                        }
                        items.add(item);
                    }
                }
                // transaction_id is the order id converted by getOrderId.
                bundle.putString("transaction_id", ShopUtils.getOrderId(order.getId().value));
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", order.getTotal().getCurrency().toString());
                // createItemBundle turns each FirebaseItem into a Parcelable, keeping cart order,
                // to fill the items array.
                Parcelable[] itemBundles = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    itemBundles[i] = hub.createItemBundle(((FirebaseItem) items.get(i)).id,
                            ((FirebaseItem) items.get(i)).name, ((FirebaseItem) items.get(i)).quantity,
                            ((FirebaseItem) items.get(i)).price);
                }
                bundle.putParcelableArray("items", itemBundles);
                // The config value stopPurchaseEvent in the ga group sets the event name. Exactly
                // the string true sends mobile_purchase; any other value, including null, sends
                // purchase. The bundle is the same in both cases.
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    hub.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    hub.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            } else if (BelritoApplication.instance.accountInfo != null) {
                // Without an order the checkout totals are reported instead
                Checkout checkout = BelritoApplication.instance.accountInfo;
                double total = ShopUtils.parseDoubleSafe(checkout.getTotalPrice().getValue());
                double tax = ShopUtils.parseDoubleSafe(checkout.getTotalTax().getValue());
                Bundle bundle = new Bundle();
                ArrayList items = new ArrayList<>();
                Iterator iterator = CartLinesUtil.linesOf(BelritoApplication.instance.accountInfo);
                while (iterator.hasNext()) {
                    CartLine cartLine = (CartLine) iterator.next();
                    FirebaseItem item = new FirebaseItem();
                    if (cartLine != null && cartLine.getItem() != null) {
                        item.id = cartLine.getItem().getId().value;
                        item.name = cartLine.getItem().getTitle();
                        item.quantity = cartLine.getItem().getQuantity();
                        if (cartLine.getItem().getVariant() != null
                                && cartLine.getItem().getVariant().getPrice() != null) {
                            item.price = ShopUtils.parseDoubleSafe(
                                    cartLine.getItem().getVariant().getPrice().getValue());
                        }
                    }
                    items.add(item);
                }
                // This branch sends an empty transaction id and sets only tax and value from the
                // checkout; no shipping key is added.
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", checkout.getTotalPrice().getCurrency().toString());
                Parcelable[] itemBundles = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    itemBundles[i] = hub.createItemBundle(((FirebaseItem) items.get(i)).id,
                            ((FirebaseItem) items.get(i)).name, ((FirebaseItem) items.get(i)).quantity,
                            ((FirebaseItem) items.get(i)).price);
                }
                bundle.putParcelableArray("items", itemBundles);
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    hub.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    hub.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            }
        }

        AnalyticsHub facebookHub = AnalyticsHub.getInstance();
        // Depends on the hub's facebookEnabled field rather than on a FeatureFlags switch. With an
        // order, the order total is reported. Without one, the checkout needs at least one line
        // and a complete total price; otherwise nothing is logged.
        if (facebookHub.facebookEnabled) {
            Bundle bundle = new Bundle();
            Checkout checkout = BelritoApplication.instance.accountInfo;
            if (order != null) {
                String orderId = ShopUtils.getOrderId(order.getId().value);
                // fb_num_items is the number of line edges in the stored checkout, meaning cart
                // lines, not the summed quantity.
                bundle.putInt("fb_num_items", checkout.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", orderId);
                bundle.putString("fb_content_type", "product");
                // The amount goes to facebookLogger.b as a BigDecimal and the currency as a
                // java.util.Currency. Currency.getInstance throws IllegalArgumentException for a
                // code that is not a known ISO 4217 currency.
                facebookHub.facebookLogger.b(BigDecimal.valueOf(ShopUtils.parseDoubleSafe(order.getTotal().getValue())),
                        Currency.getInstance(order.getTotal().getCurrency().toString()), bundle);
            } else if (checkout != null && checkout.getLineItems() != null
                    && checkout.getLineItems().getEdges() != null && checkout.getLineItems().getEdges().size() >= 1
                    && checkout.getTotalPrice() != null && checkout.getTotalPrice().getValue() != null
                    && checkout.getTotalPrice().getCurrency() != null) {
                bundle.putInt("fb_num_items", checkout.getLineItems().getEdges().size());
                // This path uses the checkout id, converted by getCheckoutId, as fb_content_id,
                // where the order path uses the order id.
                bundle.putString("fb_content_id", ShopUtils.getCheckoutId(checkout.getId()));
                bundle.putString("fb_content_type", "product");
                facebookHub.facebookLogger.b(BigDecimal.valueOf(ShopUtils.parseDoubleSafe(checkout.getTotalPrice().getValue())),
                        Currency.getInstance(checkout.getTotalPrice().getCurrency().toString()), bundle);
            }
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        // One order_created event is built. With an order it carries the transaction id, shipping,
        // tax, value and currency. With only a checkout it carries an empty transaction id, tax,
        // value and currency. With neither, the event is created but never tracked.
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("order_created"));
            if (order != null) {
                double total = ShopUtils.parseDoubleSafe(order.getTotal().getValue());
                double tax = ShopUtils.parseDoubleSafe(order.getTax().getValue());
                double shipping = ShopUtils.parseDoubleSafe(order.getShipping().getValue());
                String orderId = ShopUtils.getOrderId(order.getId().value);
                adjustEvent.addCallbackParameter("transaction_id", orderId);
                adjustEvent.addPartnerParameter("transaction_id", orderId);
                // Amounts are sent as String.valueOf of the double, so a shipping cost of 5 is
                // sent as 5.0.
                String shippingValue = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingValue);
                adjustEvent.addPartnerParameter("shipping", shippingValue);
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = order.getTotal().getCurrency().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else if (BelritoApplication.instance.accountInfo != null) {
                Checkout checkout = BelritoApplication.instance.accountInfo;
                double total = ShopUtils.parseDoubleSafe(checkout.getTotalPrice().getValue());
                double tax = ShopUtils.parseDoubleSafe(checkout.getTotalTax().getValue());
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = checkout.getTotalPrice().getCurrency().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * The hub event is sent even for a null order. The JSON event needs the order, and the three
     * hub records also need its id. trackOrderUrl is used only inside OrderTrackProperties.
     */
    public void trackOrderTrackingOpened(Order order, String trackOrderUrl) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        event.name = AnalyticsEvent.EventName.ORDER_SHIPMENT_TRACKED.toString();
        event.category = AnalyticsEvent.EventSource.ORDER.toString();
        event.label = "ANDROID";
        event.details = null;
        hub.sendEvent(event);

        if (order != null) {
            if (FeatureFlags.isAnalyticsEnabled()) {
                JSONObject data = null;

                try {
                    data = AnalyticsJson.newEvent("Order Track Page Opened");
                    data.put("properties", AnalyticsJson.toJsonObject(new OrderTrackProperties(
                            order, trackOrderUrl)));
                    data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
                } catch (Exception e) {
                    data = null;
                }

                AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
            }

            if (order.getId() != null) {
                String orderId = ShopUtils.getOrderId(order.getId().value);
                // All three hub records get the same converted order id and the fixed source
                // order_tracking.
                AnalyticsHub.getInstance().recordTrackingOpened(orderId,
                        "order_tracking");
                AnalyticsHub.getInstance().recordOrderTracking(orderId,
                        "order_tracking");
                AnalyticsHub.getInstance().recordTrackingUpdate(orderId,
                        "order_tracking");
            }
        }
    }

    /**
     * A null page sends nothing. The hub PAGE_VIEW event needs non-empty content, which becomes
     * its label, while the page records are sent for every non-null page.
     */
    public void trackPageViewed(ContentPage page) {
        if (page != null) {

            if (!TextUtils.isEmpty(page.getContent())) {
                AnalyticsHub hub = AnalyticsHub.getInstance();
                String content = page.getContent();
                AnalyticsEvent event = hub.event;
                event.name = AnalyticsEvent.EventName.PAGE_VIEW.toString();
                event.category = AnalyticsEvent.EventSource.PAGE.toString();
                event.label = content;
                event.details = null;
                hub.sendEvent(event);
            }

            // recordPage, recordPageView and recordPageEvent get identical arguments: the PAGE
            // source, the page id converted by toPageId, and the URL, which may be empty.
            AnalyticsHub.getInstance().recordPage(
                    AnalyticsEvent.EventSource.PAGE.toString(),
                    ShopUtils.toPageId(page.getPageId()),
                    page.getUrl());

            AnalyticsHub.getInstance().recordPageView(
                    AnalyticsEvent.EventSource.PAGE.toString(),
                    ShopUtils.toPageId(page.getPageId()),
                    page.getUrl());

            AnalyticsHub.getInstance().recordPageEvent(
                    AnalyticsEvent.EventSource.PAGE.toString(),
                    ShopUtils.toPageId(page.getPageId()),
                    page.getUrl());

            // The web page record is skipped for an empty URL and uses AnalyticsHub's own WEB_PAGE
            // event name instead of the AnalyticsEvent one.
            if (!TextUtils.isEmpty(page.getUrl())) {
                AnalyticsHub.getInstance().recordWebPage(
                        AnalyticsHub.EventName.WEB_PAGE.toString(),
                        page.getUrl().toString());
            }

            if (FeatureFlags.isAnalyticsEnabled()) {
                JSONObject data = null;

                try {
                    data = AnalyticsJson.newEvent("Page Viewed");
                    data.put("properties", AnalyticsJson.toJsonObject(new PageProperties(page)));
                    data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
                } catch (Exception e) {
                    data = null;
                }

                AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
            }
        }
    }

    /**
     * Reports a regular push open. targetType selects the extra id: PRODUCT adds a productId,
     * CATEGORY adds a collectionId, and any other value, including null, adds neither. The
     * comparisons are exact and case-sensitive.
     */
    public void trackPushNotificationOpened(String targetId, String targetType) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        event.name = AnalyticsEvent.EventName.PUSH_NOTIFICATION_OPENED.toString();
        event.category = AnalyticsEvent.EventSource.NOTIFICATION.toString();
        event.label = "ANDROID";
        event.details = null;
        hub.sendEvent(event);

        if (FeatureFlags.isRemoteEnabled()) {
            HashMap data = CollectionHelper.mapOf("source", "shopneyPush", "action",
                    "opened");
            // type regular separates this payload from the abandoned and welcome opens sent under
            // the same remote event name.
            data.put("type", "regular");
            // pushId and groupId are read from the application object when this runs, and may be
            // null.
            data.put("pushId", BelritoApplication.instance.pushId);
            data.put("groupId", BelritoApplication.instance.groupId);
            if ("PRODUCT".equals(targetType)) data.put("productId", ShopUtils.toProductId(targetId));
            if ("CATEGORY".equals(targetType)) data.put("collectionId", ShopUtils.toCollectionId(targetId));
            RemoteTracker.attachDefaults(data);
            RemoteTracker.get().send("shopneyPush", data);
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        // Shares the push_notification_opened token with trackWelcomePushOpened. Every value is
        // added as both a callback and a partner parameter, and the target id is converted the
        // same way as in the remote payload.
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.groupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(targetType)) {
                String productId = ShopUtils.toProductId(targetId);
                adjustEvent.addCallbackParameter("productId", productId);
                adjustEvent.addPartnerParameter("productId", productId);
            }
            if ("CATEGORY".equals(targetType)) {
                String collectionId = ShopUtils.toCollectionId(targetId);
                adjustEvent.addCallbackParameter("collectionId", collectionId);
                adjustEvent.addPartnerParameter("collectionId", collectionId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        // Branch logging here depends on g_2.e(). The event built by f_2.c gets the same action,
        // push ids and target id as the remote payload.
        if (android.support.v4.media.g_2.e()) {
            EventBuilder branchEvent = android.support.v4.media.f_2.c(
                    "push_notification_opened", "push_notification_opened", "source", "shopneyPush");
            branchEvent.addCustomData("action", "opened");
            branchEvent.addCustomData("pushId", BelritoApplication.instance.pushId);
            branchEvent.addCustomData("groupId", BelritoApplication.instance.groupId);
            if ("PRODUCT".equals(targetType)) branchEvent.addCustomData("productId", ShopUtils.toProductId(targetId));
            if ("CATEGORY".equals(targetType)) branchEvent.addCustomData("collectionId", ShopUtils.toCollectionId(targetId));
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Push Notification Opened");
                // properties is added only for a non-empty targetId, so an open with no target
                // sends just customer_properties.
                if (!TextUtils.isEmpty(targetId))
                    data.put("properties", AnalyticsJson.toJsonObject(new PushProperties(targetId, targetType)));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));

            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }
    }

    /**
     * The hub event uses the caller's name as its event name and is sent only for a non-null
     * itemId. The JSON event is sent in every case, and value appears only in its properties.
     */
    public void trackQuickActionClicked(@Nullable Integer itemId, String name, String value) {
        if (itemId != null) {
            if (itemId == 1) {
                AnalyticsHub hub = AnalyticsHub.getInstance();
                AnalyticsEvent event = hub.event;
                event.name = name;
                event.category = AnalyticsEvent.EventSource.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.details = null;
                hub.sendEvent(event);
            } else {
                AnalyticsHub hub = AnalyticsHub.getInstance();
                AnalyticsEvent event = hub.event;
                event.name = name;
                event.category = AnalyticsEvent.EventSource.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.details = null;
                hub.sendEvent(event);
            }
        }

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Quick Action Clicked");
                data.put("properties", AnalyticsJson.toJsonObject(new QuickActionProperties(name,
                        value)));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }
    }

    /**
     * A null or empty keyword returns before any tracker is called. Otherwise the keyword and
     * resultCount go to the hub, JSON, the remote search reporter, Adjust, Branch, AppsFlyer and
     * Firebase, each behind its own switch.
     */
    public void trackProductSearch(String keyword, int resultCount) {
        if (TextUtils.isEmpty(keyword)) return;
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        // Only the search keyword is set on the shared event. Name, category, label and details
        // are not assigned here, so any field that setSearchKeyword does not overwrite keeps its
        // value from the previous call.
        event.setSearchKeyword(keyword);
        hub.sendEvent(event);

        if (FeatureFlags.isAnalyticsEnabled()) {

            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Product Search");
                data.put("properties", AnalyticsJson.toJsonObject(new SearchProperties(keyword,
                        Integer.valueOf(resultCount))));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }

        if (FeatureFlags.isRemoteEnabled()) {
            // The search reporter's client sends searchPage with the keyword, the result count and
            // an empty path.
            PageReporter reporter = RemoteTracker.searchReporter();
            HashMap<String, Object> params = new HashMap<>();
            params.put("keyword", keyword);
            params.put("resultCount", resultCount);
            params.put("path", "");
            reporter.client.track("searchPage", params);
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", keyword);
            adjustEvent.addPartnerParameter("search_query", keyword);
            String result = String.valueOf(resultCount);
            adjustEvent.addCallbackParameter("search_result", result);
            adjustEvent.addPartnerParameter("search_result", result);
            Adjust.trackEvent(adjustEvent);
        }

        if (android.support.v4.media.g_2.e()) {
            // A BranchUniversalObject gets PUBLIC in both its index-mode fields, and a
            // ContentMetadata whose C map holds the keyword mapped to the result count as text, so
            // shoes with 12 results gives shoes to 12. That object becomes the only content item
            // of a SEARCH event, which also carries the keyword as search query and custom data.
            BranchUniversalObject branchObject = new BranchUniversalObject();
            branchObject.p = branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            ContentMetadata contentMetadata = new ContentMetadata();
            String count = String.valueOf(resultCount);
            contentMetadata.C.put(keyword, count);
            branchObject.l = contentMetadata;
            EventBuilder branchEvent = new EventBuilder(EventType.SEARCH);
            branchEvent.addStandardProperty(io.branch.referral.Defines.Jsonkey.SearchQuery.getKey(), keyword);
            BranchUniversalObject[] branchObjects = {branchObject};
            Collections.addAll(branchEvent.contentItems, branchObjects);
            branchEvent.setDescription("Product Search");
            branchEvent.addCustomData("search", keyword);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            // af_quantity carries the number of search results, not an item quantity.
            HashMap eventValues = com.appsflyer.internal.j_2.c("af_search_string", keyword);
            eventValues.put("af_quantity", resultCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(),
                    "af_search", eventValues);
        }

        AnalyticsHub firebaseHub = AnalyticsHub.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            // The Firebase search event carries only the keyword, as search_term.
            Bundle bundle = BundleHelper.bundleOf("search_term", keyword);
            firebaseHub.firebaseAnalytics.a.zza("search", bundle);
        }
    }

    /**
     * The hub event is labelled with targetId and is always sent. The remote, Adjust and Branch
     * events need a non-empty targetType, which they send as the id value.
     */
    public void trackShowcaseItemViewed(String targetId, String targetType) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        AnalyticsEvent.EventName eventName = AnalyticsEvent.EventName.SHOWCASE_ITEM_VIEW;
        event.name = eventName.toString();
        event.category = AnalyticsEvent.EventSource.SHOWCASE.toString();
        event.label = targetId;
        event.details = null;
        hub.sendEvent(event);

        if (targetType != null && !TextUtils.isEmpty(targetType)) {
            String name = eventName.toString();
            if (FeatureFlags.isRemoteEnabled()) {
                // The remote view is sent under the hub event name string, not a fixed key.
                HashMap data = CollectionHelper.mapOf("entity", "showcase", "id", targetType);
                RemoteTracker.get().sendView(name, data);
            }

            AnalyticsHub adjustHub = AnalyticsHub.getInstance();
            if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", targetType);
                adjustEvent.addPartnerParameter("id", targetType);
                Adjust.trackEvent(adjustEvent);
            }

            if (FeatureFlags.isBranchEnabled()) {
                EventBuilder branchEvent = android.support.v4.media.f_2.c("showcase_item_view", "showcase_item_view",
                        "entity", "showcase");
                branchEvent.addCustomData("id", targetType);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
        }
    }

    /**
     * signUp and its id must be non-null, because both are read outside any guard. The email goes
     * into CustomerProperties, so the JSON event carries the new account's address.
     */
    public void trackSignUp(Customer signUp) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        event.name = AnalyticsEvent.EventName.SIGNUP.toString();
        event.category = AnalyticsEvent.EventSource.APPLICATION.toString();
        event.label = "ANDROID";
        event.details = null;
        hub.sendEvent(event);
        String email = signUp.getEmail();

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Account Created");
                data.put("properties", AnalyticsJson.toJsonObject(new AccountProperties()));
                data.put("customer_properties", AnalyticsJson.toJsonObject(
                        new CustomerProperties(email)));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }

        // The customer event uses the numeric customer id that getCustomerId extracts through
        // CheckoutHelper, as text. It is recorded without a switch check.
        AnalyticsHub.getInstance().recordCustomerEvent(String.valueOf(
                ShopUtils.getCustomerId(new CheckoutHelper(signUp.getId().value))),
                AnalyticsEvent.EventName.SIGNUP.toString());

        AnalyticsHub firebaseHub = AnalyticsHub.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            // Firebase sign_up and the AppsFlyer registration both report the method as the fixed
            // string ANDROID.
            Bundle bundle = BundleHelper.bundleOf("method", "ANDROID");
            firebaseHub.firebaseAnalytics.a.zza("sign_up", bundle);
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap eventValues = com.appsflyer.internal.j_2.c("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", eventValues);
        }
    }

    /**
     * Reports an opened welcome push. No hub event is sent, unlike in trackPushNotificationOpened.
     * The push id comes from preferences under welcomePushId and is added to the remote, Adjust
     * and Branch payloads only when non-empty.
     */
    public void trackWelcomePushOpened() {

        if (FeatureFlags.isAnalyticsEnabled()) {
            JSONObject data = null;

            try {
                data = AnalyticsJson.newEvent("Welcome Push Notification Opened");
                data.put("properties", AnalyticsJson.toJsonObject(new BasicProperties()));
                data.put("customer_properties", AnalyticsJson.toJsonObject(new CustomerProperties()));
            } catch (Exception e) {
                data = null;
            }

            AnalyticsJson.sendEvent(AnalyticsJson.wrapEvent(data));
        }

        if (FeatureFlags.isRemoteEnabled()) {
            HashMap data = CollectionHelper.mapOf("source", "shopneyPush", "action", "opened");
            data.put("type", "welcome");
            String pushId = BelritoApplication.instance.prefs
                    .getString("welcomePushId", "");
            if (!TextUtils.isEmpty(pushId)) data.put("pushId", pushId);
            RemoteTracker.attachDefaults(data);
            RemoteTracker.get().send("shopneyPush", data);
        }

        AnalyticsHub hub = AnalyticsHub.getInstance();
        if (FeatureFlags.isAdjustEnabled() && hub.adjustTokens != null) {
            // Shares the push_notification_opened Adjust token with trackPushNotificationOpened;
            // the type parameter welcome tells the two apart.
            AdjustEvent adjustEvent = new AdjustEvent(hub.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            String pushId = BelritoApplication.instance.prefs
                    .getString("welcomePushId", "");
            if (!TextUtils.isEmpty(pushId)) {
                adjustEvent.addCallbackParameter("pushId", pushId);
                adjustEvent.addPartnerParameter("pushId", pushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (android.support.v4.media.g_2.e()) {
            // Built by f_2.c from the shared event name and an action pair. type welcome and the
            // optional pushId are added as custom data.
            EventBuilder branchEvent = android.support.v4.media.f_2.c(
                    "push_notification_opened", "push_notification_opened", "action", "delivered");
            branchEvent.addCustomData("type", "welcome");
            String pushId = BelritoApplication.instance.prefs
                    .getString("welcomePushId", "");
            if (!TextUtils.isEmpty(pushId)) branchEvent.addCustomData("pushId", pushId);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * product must be non-null. Its title labels the hub event, and its id and title go to the
     * remote tracker, Adjust and Branch.
     */
    public void trackProductView(Product product) {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        AnalyticsEvent event = hub.event;
        event.name = AnalyticsEvent.EventName.PRODUCT_VIEW.toString();
        event.category = AnalyticsEvent.EventSource.PRODUCT.toString();
        event.label = product.getTitle();
        event.details = null;
        hub.sendEvent(event);

        if (FeatureFlags.isRemoteEnabled()) {
            HashMap data = CollectionHelper.mapOf("entity", "product", "id", product.getId());
            data.put("title", product.getTitle());
            RemoteTracker.get().sendView("product_view", data);
        }

        AnalyticsHub adjustHub = AnalyticsHub.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHub.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHub.adjustTokens.get("product_view"));
            adjustEvent.addCallbackParameter("entity", "product");
            adjustEvent.addPartnerParameter("entity", "product");
            adjustEvent.addCallbackParameter("id", product.getId());
            adjustEvent.addPartnerParameter("id", product.getId());
            adjustEvent.addCallbackParameter("title", product.getTitle());
            adjustEvent.addPartnerParameter("title", product.getTitle());
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            EventBuilder branchEvent = android.support.v4.media.f_2.c("product_view", "product_view", "entity", "product");
            branchEvent.addCustomData("id", product.getId());
            branchEvent.addCustomData("title", product.getTitle());
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /** Gives the trackers the signed-in customer's id, or none after sign-out. */
    public void update(app.models.Customer customer) {
        // Acts only when the event logger switch is on. A null customer or an empty customer id
        // sets the user id to null; otherwise the numeric id from getCustomerId, as text, becomes
        // the user id.
        if (FeatureFlags.isEventLoggerEnabled()) {
            tracking.EventLogger.setUserId(customer == null || TextUtils.isEmpty(customer.getCustomerId()) ? null
                    : String.valueOf(ShopUtils.getCustomerId(new app.graphql.CheckoutHelper(customer.getCustomerId()))));
        }
    }
}

/*
 * Extends the hub with product, cart, category, screen and customer events. Firebase is called
 * only from logScreenView and logList, and only when FeatureFlags reports it as on. Every other
 * method appends a tagged list to the inherited sent log or goes through sendEvent. Category
 * events read lastCategoryName, which must be set beforehand.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import java.util.Arrays;

import app.models.FeatureFlags;

public class AnalyticsTracker extends AnalyticsManager {

    public void trackAddToCart(model.ProductModel item, int quantity, String screen) {
        // The three add-to-cart methods log under different tags: addToCart here, cartLine through
        // recordCartLine, and addBasket with title and price.
        sent.add(java.util.Arrays.asList("addToCart", item.getVariantId(), quantity, screen));
    }

    public void logAddToCart(model.ProductModel item, int quantity, String screen) {
        recordCartLine(item.getVariantId(), quantity, screen);
    }

    public void sendAddToCart(model.ProductModel item, int quantity, String screen) {
        sendAddBasket(item.getVariantId(), item.getTitle(), item.getPrice(), quantity);
    }

    public void trackRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("removeFromCart", productId, variantId, quantity));
    }

    public void logRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("cartRemoval", productId, variantId, quantity));
    }

    public void sendRemoveFromCart(String productId, String variantId, int quantity) {
        sent.add(java.util.Arrays.asList("removeBasket", productId, variantId, quantity));
    }

    public enum Screen { MENU, FAVORITES_LIST, RECENTLY_LIST, PRODUCT_LIST }

    /**
     * Kept until replaced, so logList sends whatever name was set last, which may belong to an
     * earlier category or still be null.
     */
    public String lastCategoryName, lastCategoryId;

    public void setLastCategoryName(String name) {
        lastCategoryName = name;
    }

    public void setLastCategoryId(String id) {
        lastCategoryId = id;
    }

    /** A screen view: to Firebase when it is on, and to the log. */
    public void logScreenView(Activity activity, String screen) {
        // Firebase gets the screen view only when it is enabled, but the local log always gets it.
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle params = new Bundle();
            params.putString("screen_name", screen);
            firebaseAnalytics.logEvent("screen_view", params);
        }
        trackScreen(activity, screen);
    }

    public void logViewCategory(String id) {
        logList("view_item_list", id);
    }

    public void logCategoryListView(String id) {
        logList("category_list_view", id);
    }

    void logList(String name, String id) {
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle params = new Bundle();
            params.putString("item_list_id", id);
            // The list name comes from lastCategoryName and not from id, so setLastCategoryName
            // must be called first for the two to match.
            params.putString("item_list_name", lastCategoryName);
            firebaseAnalytics.logEvent(name, params);
        }
        sent.add(Arrays.asList(name, id, lastCategoryName));
    }

    /** An event set as action/category/label/value. */
    public void logEvent(analytics.AnalyticsEvent e) {
        // action and value are copied into name and details before sending, overwriting whatever
        // those fields held.
        e.name = e.action;
        e.details = e.value;
        sendEvent(e);
    }

    public void trackAction(String productId, String action) {
        sent.add(Arrays.asList("action", productId, action));
    }

    public void trackShare(String productId) {
        sent.add(Arrays.asList("share", productId));
    }

    /**
     * currentEvent, checkoutEvent and event are one object, so filling any of them fills all
     * three.
     */
    public final app.models.AnalyticsEvent currentEvent = event;
    public tracker.CustomVariables customVariables;

    /** The visit's custom variables: the signed-in customer's id and email. */
    public void fillCustomVariables(variables.JsonBuilder vars) {
        // Reads the user from the default Realm instance; with no stored user, vars is left
        // unchanged.
        app.models.Customer user = BasketRepository.getUser(io.realm.Realm.getDefaultInstance());
        if (user == null) return;
        // Slot 1 holds the customer id and slot 2 holds the email.
        vars.put(1, "customerId", user.id);
        vars.put(2, "email", user.email);
    }

    public void setCustomer(String customerId, String action) {
        sent.add(java.util.Arrays.asList("customer", customerId, action));
    }

    public void track(analytics.AnalyticsEvent event) {
        sendEvent(event);
    }

    public void trackEvent(String name, Object params) {
        trackEvent(name);
    }

    public void track(String name, Object params) {
        trackEvent(name, params);
    }

    /** The reused event the checkout start is logged with. */
    public final app.models.AnalyticsEvent checkoutEvent = event;

    /** Records how the checkout was started (web or native). */
    public void logCheckoutMethod(String method) {
        sent.add(Arrays.asList("checkoutMethod", method));
    }

    /** One Firebase "items" entry with the variant's title. */
    public Bundle createItemBundle(String id, String name, String variant, Double price) {
        // The cast picks the hub's Integer overload, since a bare null would match both overloads;
        // quantity is left out of the item.
        Bundle item = createItemBundle(id, name, (Integer) null, price);
        item.putString("item_variant", variant);
        return item;
    }
}

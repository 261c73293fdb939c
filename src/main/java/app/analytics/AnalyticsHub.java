/*
 * Gathers the app's analytics in one shared object; getInstance and j return the lazily made
 * AnalyticsTracker, a subclass of this hub. Full events go through send, which settles the event,
 * appends its fields to the sent log and, when b is set, forwards them with the base settings d.
 * The many record-style methods only append a tagged list to sent. The hub also holds the Firebase
 * and facebookLogger handles and the Adjust token map that a() loads.
 */
package app.analytics;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsEvent;
import app.appevents.AppEventsActivator;
import app.conversion.ConversionSettings;
import app.conversion.ConversionSource;
import app.models.FeatureFlags;

/**
 * The app's own analytics hub: one reused event object, the channel handles the trackers use, and the log of what
 * it sent. Events also go to the Matomo tracker b once one is set.
 */
public class AnalyticsHub {
    /**
     * Interface fields are implicitly static final, so EventName.WEB_PAGE is the same enum value
     * as AnalyticsEvent.CheckoutType.WEB_PAGE.
     */
    public interface EventName {
        AnalyticsEvent.CheckoutType WEB_PAGE = AnalyticsEvent.CheckoutType.WEB_PAGE;
    }

    /**
     * The single tracker, created on the first getInstance call.
     */
    private static AnalyticsTracker instance;
    /**
     * Callers fill and reuse this one event; AnalyticsTracker exposes the same object again as
     * currentEvent and checkoutEvent.
     */
    public final app.models.AnalyticsEvent event = new app.models.AnalyticsEvent();
    /**
     * Each record call appends one list of its values in argument order; nothing in this class
     * removes entries.
     */
    public final List<List<Object>> sent = new ArrayList<>();
    /**
     * Initialized from BelritoApplication.instance when the hub is built, so the application must
     * already be set up.
     */
    public final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance);
    public final AppEventsActivator facebookLogger = new AppEventsActivator();
    public boolean facebookEnabled;
    /**
     * Stays null until a() runs.
     */
    public HashMap<String, String> adjustTokens;
    /**
     * While this is null, send only appends to the local log.
     */
    public ConversionSource b;
    /**
     * A new ConversionSettings is built from d for every tracked event, and the event's e_c, e_a,
     * e_n and e_v entries are set on that new object.
     */
    public ConversionSettings d = new ConversionSettings();

    /**
     * synchronized so that two threads making the first call cannot each create a tracker.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) instance = new AnalyticsTracker();
        return instance;
    }

    public static AnalyticsTracker j() {
        return getInstance();
    }

    private void record(Object... values) {
        sent.add(Arrays.asList(values));
    }

    public void sendEvent(AnalyticsEvent e) {
        send("event", e);
    }

    public void w(AnalyticsEvent e) {
        sendEvent(e);
    }

    /** Sends the install event. */
    public void A(AnalyticsEvent e) {
        send("install", e);
    }

    private void send(String kind, AnalyticsEvent e) {
        // settle runs before any field is read, so both the log and the tracker see the settled
        // values.
        e.settle();
        record(kind, e.category, e.action, e.identifier, e.score);
        if (b != null) {
            b.track(new ConversionSettings(d).set("e_c", e.category).set("e_a", e.action).set("e_n", e.identifier)
                    .set("e_v", e.score));
        }
    }

    /** Loads the Adjust event tokens (event name to token) from the Adjust integration's settings that start-up stored. */
    public void a() {
        // If no adjust entry was stored, get returns null and the HashMap constructor throws
        // NullPointerException; each call replaces the previous map.
        adjustTokens = new HashMap<>(FeatureFlags.integrations.get("adjust"));
    }

    /** Whether the Matomo tracker is set. */
    public boolean k() {
        return b != null;
    }

    /** A screen view, with the screen (activity or fragment) it was seen on. */
    public void trackScreen(Object screen, String name) {
        // Only the simple class name of the screen is kept, or null when no screen is given.
        record("screen", name, screen == null ? null : screen.getClass().getSimpleName());
    }

    /**
     * This method and the record-style methods below only append to sent under their own tag and
     * never call Firebase or b.
     */
    public void trackEvent(String name) {
        record("track", name);
    }

    public void sendAddBasket(String variantId, String name, Object price, int quantity) {
        record("addBasket", variantId, name, price, quantity);
    }

    public void recordCartItem(Object variant, int quantity, String screen) {
        record("cartItem", variant, quantity, screen);
    }

    public void recordProductItem(Object variant, int quantity, String screen) {
        record("productItem", variant, quantity, screen);
    }

    public void recordCartLine(Object variant, int quantity, String screen) {
        record("cartLine", variant, quantity, screen);
    }

    public void recordCartAddition(String variantId, String name, Object currency, Object price) {
        record("cartAddition", variantId, name, currency, price);
    }

    public void recordCustomerEvent(String customerId, String eventName) {
        record("customer", customerId, eventName);
    }

    public void trackOrderAction(String orderId, String action) {
        record("orderAction", orderId, action);
    }

    public void reportOrderAction(String orderId, String action) {
        record("orderActionReport", orderId, action);
    }

    public void recordOrderAction(String orderId, String action) {
        record("orderActionRecord", orderId, action);
    }

    public void recordOrderPlaced(String orderId) {
        record("orderPlaced", orderId);
    }

    public void recordTrackingOpened(String orderId, String source) {
        record("trackingOpened", orderId, source);
    }

    public void recordOrderTracking(String orderId, String source) {
        record("orderTracking", orderId, source);
    }

    public void recordTrackingUpdate(String orderId, String source) {
        record("trackingUpdate", orderId, source);
    }

    public void recordPage(String source, Object pageId, Object url) {
        record("page", source, pageId, url);
    }

    public void recordPageView(String source, Object pageId, Object url) {
        record("pageView", source, pageId, url);
    }

    public void recordPageEvent(String source, Object pageId, Object url) {
        record("pageEvent", source, pageId, url);
    }

    public void recordWebPage(String eventName, String url) {
        record("webPage", eventName, url);
    }

    /** One Firebase "items" entry. */
    public Bundle createItemBundle(String id, String name, Integer quantity, Double price) {
        Bundle item = new Bundle();
        item.putString("item_id", id);
        item.putString("item_name", name);
        // quantity and price are left out of the bundle when null, not written as zero.
        if (quantity != null) item.putLong("quantity", quantity);
        if (price != null) item.putDouble("price", price);
        return item;
    }
}

/*
 * Builds analytics events as mutable objects whose action, category, identifier and score fields a
 * caller fills and then reads. CheckoutType and CheckoutSource give each constant the lowercase
 * string that toString returns. EventName and EventSource reuse those strings through same-named
 * lookups, and the Type, Action, Category and Entity interfaces expose single constants as
 * aliases. The builder methods overwrite all four fields and return the same object for chaining.
 * settle() lets callers fill alternate staging fields first and then copies them into the main
 * four.
 */
package analytics;

public class AnalyticsEvent {

    /**
     * Each constant's toString gives its stored string, which can differ from the constant name:
     * ADD_BASKET gives "add_to_cart", and FAVORI_PRODUCT_VIEW and RECENT_PRODUCT_VIEW both give
     * "product_view", just as PRODUCT_VIEW does.
     */
    public enum CheckoutType {
        DOCUMENT_VIEW("document_view"),
        FAVOURITE("favourite"),
        UNFAVOURITE("unfavourite"),
        LIKE("like"),
        DISLIKE("dislike"),
        SHARE("share"),
        OPEN_URL("open_url"),
        PRODUCT_VIEW("product_view"),
        PHONE_CALL("phone_call"),
        QUICK_ACTION("quick_action"),
        DIRECTION("direction"),
        EMAIL("email"),
        CATEGORY_VIEW("category_view"),
        SUPPORT_SENT("support_sent"),
        SEARCH_EVENT("search_event"),
        SEARCH_TAG_EVENT("search_tag_event"),
        SEARCH_CATEGORY_EVENT("search_category_event"),
        GALLERY_FILE("gallery_file"),
        DOWNLOAD("download"),
        APP_OPEN("app_open"),
        ADD_BASKET("add_to_cart"),
        REMOVE_BASKET("remove_from_cart"),
        ORDER_REQUEST_SENT("order_request_sent"),
        SHOWCASE("showcase"),
        NOTIFY_ME_CLICKED("notify_me_clicked"),
        NOTIFY_ME_OPENED("notify_me_opened"),
        SHOWCASE_ITEM_VIEW("showcase_item_view"),
        FAVORI_PRODUCT_VIEW("product_view"),
        RECENT_PRODUCT_VIEW("product_view"),
        BLOG_VIEW("blog_post_view"),
        PAGE_VIEW("page_view"),
        WEB_PAGE("web_page"),
        MENU_ITEM_VIEW("menu_item_view"),
        CHAT_REQUEST_FROM_MENU("chat_request_from_menu"),
        CHAT_REQUEST_FROM_PRODUCT("chat_request_from_product"),
        ORDER_VIEW("order_viewed"),
        ORDER_SHIPMENT_TRACKED("order_shipment_tracked"),
        ORDER_REORDER("order_reordered"),
        LOGIN("login"),
        SIGNUP("signup"),
        SIGNOUT("signout"),
        CHECKOUT_TYPE("checkout_type"),
        LANGUAGE_CHANGED("language_changed"),
        CHECKOUT_GUEST("checkout_guest"),
        ADDRESS_EDITED("address_edited"),
        ADDRESS_CREATED("address_created"),
        ADDRESS_DELETED("address_deleted"),
        ABANDON_CART_SENT("abandoned_cart_sent"),
        ABANDON_CART_OPENED("abandoned_cart_opened"),
        ORDER_CREATED("order_created"),
        PUSH_NOTIFICATION_OPENED("push_notification_opened"),
        FEEDBACK_SENT("feedback_sent"),
        DYNAMIC_LINK_OPENED("dynamic_link_opened"),
        OFFLINE_OPENED("offline_opened");

        private String value;

        CheckoutType(String value) {
            this.value = value;
        }

        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Strings used for the category field; here too names and strings can differ, as BASKET gives
     * "cart" and FAVORITE gives "favourite".
     */
    public enum CheckoutSource {
        DOCUMENT("document"),
        PRODUCT("product"),
        SOCIAL("social"),
        MENU("menu"),
        CONTACT("contact"),
        SHOWCASE("showcase"),
        CATEGORY("category"),
        GALLERY("gallery"),
        SEARCH("search"),
        APPLICATION("application"),
        BASKET("cart"),
        FAVORITE("favourite"),
        RECENT("recent"),
        BLOG("blog"),
        PAGE("page"),
        ORDER("order"),
        CHAT("chat"),
        NOTIFICATION("notification"),
        CHECKOUT("checkout"),
        QUICK_ACTION("quick_action"),
        BARCODE_SCANNED("barcode_scanned"),
        COMPANY("company");

        private String value;

        CheckoutSource(String value) {
            this.value = value;
        }

        public String toString() {
            return String.valueOf(value);
        }

    }


    public String category;
    public String action;
    public String identifier;
    /**
     * A new event starts with a score of 1, but every builder below sets it to null, so a number
     * survives only when a caller sets score directly or settle() copies one in.
     */
    public Float score = 1f;

    /**
     * Every call writes the same four values, with identifier always the literal "ANDROID".
     */
    public AnalyticsEvent downloadEvent() {

        action = AnalyticsEvent.CheckoutType.DOWNLOAD.toString();
        category = AnalyticsEvent.CheckoutSource.APPLICATION.toString();
        identifier = "ANDROID";
        score = null;

        return this;
    }

    /**
     * All four fields are overwritten, so chaining two builders keeps only the values from the
     * last one.
     */
    public AnalyticsEvent productViewEvent(String _identifier) {

        action = AnalyticsEvent.CheckoutType.PRODUCT_VIEW.toString();
        category = AnalyticsEvent.CheckoutSource.PRODUCT.toString();
        identifier = _identifier;
        score = null;
        return this;
    }

    public AnalyticsEvent searchEvent(String _identifier) {

        action = AnalyticsEvent.CheckoutType.SEARCH_EVENT.toString();
        category = AnalyticsEvent.CheckoutSource.SEARCH.toString();
        identifier = _identifier;
        score = null;
        return this;
    }

    // The names EventTracker (name, label, details) and AppInitializer (a, b, c, d) use
    public enum EventName {
        ABANDON_CART_OPENED, ADD_BASKET, ADDRESS_CREATED, ADDRESS_EDITED, LANGUAGE_CHANGED, MENU_ITEM_VIEW, ORDER_SHIPMENT_TRACKED,
        PAGE_VIEW, PRODUCT_VIEW, PUSH_NOTIFICATION_OPENED, SHOWCASE_ITEM_VIEW, SIGNUP;

        public String toString() {
            return CheckoutType.valueOf(name()).toString();
        }
    }

    public enum EventSource {
        APPLICATION, BASKET, CHECKOUT, MENU, NOTIFICATION, ORDER, PAGE, PRODUCT, QUICK_ACTION, SHOWCASE;

        /**
         * Resolved the same way through CheckoutSource, so BASKET prints "cart".
         */
        public String toString() {
            return CheckoutSource.valueOf(name()).toString();
        }
    }

    /**
     * Type.APP_OPEN is the same enum instance as CheckoutType.APP_OPEN, so == and switch treat
     * them alike; Action, Category and Entity below follow the same pattern.
     */
    public interface Type {
        CheckoutType APP_OPEN = CheckoutType.APP_OPEN;
    }

    public interface Action {
        CheckoutType ORDER_REORDER = CheckoutType.ORDER_REORDER;
    }

    public interface Category {
        CheckoutSource ORDER = CheckoutSource.ORDER;
    }

    public interface Entity {
        CheckoutSource APPLICATION = CheckoutSource.APPLICATION;
    }

    /**
     * Staging fields that only settle() reads; it then clears them.
     */
    public String name, label, a, b, c;
    public Float details, d;

    public AnalyticsEvent a() {
        return downloadEvent();
    }

    /**
     * The keyword becomes the identifier, with action "search_event", category "search" and score
     * null.
     */
    public AnalyticsEvent setSearchKeyword(String keyword) {
        return searchEvent(keyword);
    }

    /** Moves what a caller set under its own field names into action/category/identifier/score. */
    public AnalyticsEvent settle() {
        // Any of a, b or c being set takes priority, and all four targets are overwritten, so a
        // null b clears category and a null d clears score. The name/label path leaves category as
        // it was: name="login" with details=2f gives action "login", score 2 and the old category.
        if (a != null || b != null || c != null) {
            action = a;
            category = b;
            identifier = c;
            score = d;
        } else if (name != null || label != null) {
            action = name;
            identifier = label;
            score = details;
        }
        // Because the staging fields are cleared, a second settle() with nothing new staged
        // matches neither branch and leaves the event unchanged.
        name = label = a = b = c = null;
        details = d = null;
        return this;
    }

    public Float value;
}

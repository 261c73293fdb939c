/*
 * Keeps one static map from integration name to string settings, filled by load from JSON, and
 * answers each switch from it through isIntegrationActive or getConfigValue. Other helpers skip
 * the map and read the first stored ShopConfig in the default Realm, or the shared preferences, so
 * they work without load. load only adds entries with putAll, so a second load overwrites
 * integrations of the same name and keeps the rest. Many switches are aliases that test the same
 * key.
 */
package app.models;

import io.realm.Realm;
import java.util.HashMap;
import java.util.Map;

/** The shop's integrations (name to settings, "active" "false" turns one off; loaded with the shop config) and the switches read from them. */
public class FeatureFlags {
    public static final Map<String, Map<String, String>> integrations = new HashMap<>();

    /** Takes the integrations of the stored shop config (JSON of name to settings). */
    public static void load(String json) {
        // A null JSON changes nothing; otherwise each parsed entry replaces its namesake. For
        // example, loading {"chat":{}} after {"chat":{"active":"false"}} turns chat on.
        if (json != null) {
            // The anonymous TypeToken keeps the nested generic type at runtime, so Gson builds
            // maps of strings instead of untyped values.
            integrations.putAll(new com.google.gson.Gson().<Map<String, Map<String, String>>>fromJson(json,
                    new com.google.gson.reflect.TypeToken<Map<String, Map<String, String>>>() { }.getType()));
        }
    }

    /**
     * On means present with any active value except the exact string false. A missing active key,
     * "true" and "False" all count as on, while a missing integration counts as off.
     */
    public static boolean isIntegrationActive(String name) {
        Map<String, String> settings = integrations.get(name);
        return settings != null && !"false".equals(settings.get("active"));
    }

    /**
     * Returns null when either the integration or the key is missing. It does not check active, so
     * a switched-off integration still returns its settings.
     */
    public static String getConfigValue(String name, String key) {
        Map<String, String> settings = integrations.get(name);
        return settings == null ? null : settings.get(key);
    }

    /**
     * isAnalyticsEnabled, isEventTrackingEnabled and isJsonAnalyticsEnabled all end at this same
     * key, so one entry switches all three together.
     */
    public static boolean isAnalyticsEnabled() { return isIntegrationActive("klaviyo"); }
    public static boolean isRemoteEnabled() { return isIntegrationActive("remote"); }
    public static boolean isAdjustEnabled() { return isIntegrationActive("adjust"); }
    public static boolean isAppsFlyerEnabled() { return isIntegrationActive("appsflyer"); }
    public static boolean isBranchEnabled() { return isIntegrationActive("branch"); }
    public static boolean isFirebaseEnabled() { return isIntegrationActive("firebase"); }
    /**
     * Needs the region setting to be exactly true and ignores active, so a missing multilanguage
     * entry gives false.
     */
    public static boolean isLanguageRegionEnabled() { return "true".equals(getConfigValue("multilanguage", "region")); }

    public static boolean isFacebookEnabled() { return isIntegrationActive("facebook"); }
    public static String getFacebookAppId() { return getConfigValue("facebook", "appId"); }
    public static boolean isLangShopEnabled() { return isIntegrationActive("langshop"); }
    public static boolean isWeglotEnabled() { return isIntegrationActive("weglot"); }

    /** Languages are kept with the shop config in Realm (else they come from a language URL). */
    public static boolean hasStoredLanguages() {
        ShopConfig shop = Realm.getDefaultInstance().where(ShopConfig.class).findFirst();
        return shop != null && shop.languages != null && !shop.languages.isEmpty();
    }

    /** The shop's currency code. */
    public static String getShopCurrency() {
        ShopConfig shop = Realm.getDefaultInstance().where(ShopConfig.class).findFirst();
        return shop == null ? null : shop.currency;
    }
    public static String getWeglotApiKey() { return getConfigValue("weglot", "apiKey"); }

    public static boolean isEnabled(String name) { return isIntegrationActive(name); }
    /**
     * Treats active as a value that must be exactly true. An empty review entry therefore gives
     * false here but counts as on for isIntegrationActive.
     */
    public static boolean isReviewActive() { return "true".equals(getConfigValue("review", "active")); }

    public static boolean isMultiLanguageEnabled() { return isIntegrationActive("multilanguage"); }
    public static boolean isTranslationEnabled() { return isLangShopEnabled() || isWeglotEnabled(); }
    public static boolean isMultiCurrencyEnabled() { return isIntegrationActive("multicurrency"); }
    public static boolean isShopneyCurrencyEnabled() { return isMultiCurrencyEnabled(); }
    public static String getLanguageCode() { return app.analytics.ShopUtils.getLanguageCode(); }

    /** The multi-currency choice, else the shop's currency. */
    public static String getCurrencyCode() { return app.analytics.ShopUtils.prefs().getString("currencyCode", getShopCurrency()); }
    /**
     * Returns getCurrencyCode. There Java evaluates the default argument first, so the ShopConfig
     * lookup runs on every call even when a code is saved, and the result stays null until a code
     * is saved or a shop currency is stored.
     */
    public static String getSelectedCurrencyCode() { return getCurrencyCode(); }
    /**
     * apply updates the in-memory preferences at once, so getCurrencyCode sees the new code
     * immediately while the disk write happens later.
     */
    public static void setCurrencyCode(String code) { app.analytics.ShopUtils.prefs().edit().putString("currencyCode", code).apply(); }

    /** The shop's enabled languages, named in their own language. */
    public static java.util.List<e9.LanguageEntry> getLanguages() {
        java.util.List<e9.LanguageEntry> list = new java.util.ArrayList<>();
        ShopConfig shop = Realm.getDefaultInstance().where(ShopConfig.class).findFirst();
        // A missing ShopConfig or language list gives an empty list, never null.
        for (Language l : shop == null || shop.languages == null ? new java.util.ArrayList<Language>() : shop.languages) {
            // Keeps only enabled rows and names each in its own locale; for example, code de gives
            // Deutsch and fr gives français.
            if (l.enabled) list.add(new e9.LanguageEntry(l.code, new java.util.Locale(l.code).getDisplayLanguage(new java.util.Locale(l.code))));
        }
        return list;
    }

    public static void reportFailure(String message) {
        android.util.Log.w("FeatureFlags", "start-up data failed: " + message);
    }

    public static String getIntegrationJson(String name, String key) { return getConfigValue(name, key); }
    public static String getIntegrationValue(String name, String key) { return getConfigValue(name, key); }
    /**
     * provider must not be null, since equals is called on it; a missing sizechart entry gives
     * false.
     */
    public static boolean isSizeChartProvider(String provider) { return provider.equals(getConfigValue("sizechart", "provider")); }
    public static boolean isZakekeActive() { return isIntegrationActive("zakeke"); }
    public static boolean isLoyaltyEnabled() { return isIntegrationActive("loyaltylion") || isIntegrationActive("smile"); }
    /**
     * TAG tests the tag list, and VENDOR and PRODUCT_TYPE need a non-null value equal to the
     * product's field. ALL always matches and any other type, null included, never does.
     * collection is never read.
     */
    public static boolean matchesProduct(model.Product p, Object collection, String type, String value) {
        if ("TAG".equals(type)) return p.getTags().contains(value);
        if ("VENDOR".equals(type)) return value != null && value.equals(p.getVendor());
        if ("PRODUCT_TYPE".equals(type)) return value != null && value.equals(p.getProductType());
        return "ALL".equals(type);
    }

    public static boolean isEventTrackingEnabled() { return isAnalyticsEnabled(); }
    public static boolean isResultCountEnabled() { return isIntegrationActive("resultcount"); }
    public static boolean isSearchFilterEnabled() { return isIntegrationActive("searchfilter"); }
    public static boolean isNavigationSearchEnabled() { return isIntegrationActive("navigationsearch"); }

    public static boolean isFirebaseAnalyticsEnabled() { return isFirebaseEnabled(); }

    public static boolean isKlaviyoEnabled() { return isIntegrationActive("klaviyo"); }
    public static boolean isJsonAnalyticsEnabled() { return isKlaviyoEnabled(); }
    public static boolean isEventSenderEnabled() { return isRemoteEnabled(); }
    public static boolean isEventLoggerEnabled() { return isIntegrationActive("uxcam"); }

    public static boolean isSearchSpringEnabled() { return isIntegrationActive("searchspring"); }
    public static String getSearchSpringSiteId() { return getConfigValue("searchspring", "siteId"); }
    public static boolean isBoostSearchEnabled() { return isIntegrationActive("boost"); }
    public static boolean isSearchServerEnabled() { return isIntegrationActive("searchserver"); }
    public static String getSearchServerApiKey() { return getConfigValue("searchserver", "apiKey"); }
    /**
     * Like the other setting reads here, these need the exact text true and ignore whether the
     * integration is active.
     */
    public static boolean isAvailableOnlyFilterEnabled() { return "true".equals(getConfigValue("boost", "availableOnly")); }
    public static boolean isInStockOnlyFilterEnabled() { return "true".equals(getConfigValue("searchserver", "inStockOnly")); }
    public static boolean useSiteSearch() { return isSearchSpringEnabled(); }
    public static String getSiteId() { return getSearchSpringSiteId(); }
    public static boolean useSuggestSearch() { return isBoostSearchEnabled(); }
    public static boolean useTypeSearch() { return isSearchServerEnabled(); }
    public static boolean usePredictiveSearch() { return isIntegrationActive("predictivesearch"); }
    /**
     * True when any of the three search integrations is on; isStorefrontFilterEnabled returns its
     * negation.
     */
    public static boolean isSearchIntegrationEnabled() { return isSearchSpringEnabled() || isBoostSearchEnabled() || isSearchServerEnabled(); }
    public static boolean useExtendedSearchFilters() { return "true".equals(getConfigValue("searchfilter", "extended")); }
    public static boolean useServerSearchFilters() { return "true".equals(getConfigValue("searchfilter", "server")); }
    public static boolean useCachedSearchFilters() { return "true".equals(getConfigValue("searchfilter", "cached")); }

    /** The cart protection's settings (integration "cartprotection"), or null when it is off. */
    public static CartProtection getCartProtection() {
        // Builds a new object on every call and parses its value then, so a non-numeric value
        // setting throws NumberFormatException here.
        return isIntegrationActive("cartprotection") ? new CartProtection(getConfigValue("cartprotection", "url"), getConfigValue("cartprotection", "value")) : null;
    }

    /** The protection's quote service and the price to fall back to when no quote comes. */
    public static final class CartProtection {
        public final String url;
        public final double value;

        CartProtection(String url, String value) {
            this.url = url;
            // A missing value becomes 0 and "4.99" becomes 4.99, while url stays null when its own
            // setting is missing.
            this.value = value == null ? 0 : Double.parseDouble(value);
        }

        public double getValue() {
            return value;
        }
    }

    /** Takes the optional item (the cart protection) into the basket. */
    public static void enableFeature(String item) {
        // Adds to a collection on the application's static instance, which must already be set
        // when this runs.
        com.belrito.BelritoApplication.instance.enabledFeatures.add(item);
    }
    /** The filter screen reads the storefront's own filters (no search provider answers them). */
    public static boolean isStorefrontFilterEnabled() { return !isSearchIntegrationEnabled(); }
    public static boolean isSortAscending() { return "true".equals(getConfigValue("sort", "ascending")); }
    public static boolean isGroupedOrdersEnabled() { return isIntegrationActive("groupedorders"); }
    /**
     * Reads the orders setting stored under a translation integration's entry and needs the exact
     * text true.
     */
    public static boolean isLineItemTrackingEnabled() { return "true".equals(getConfigValue("weglot", "orders")); }
}

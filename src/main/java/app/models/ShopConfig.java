/*
 * Realm model of the shop's settings. Several getters read state other than its own columns. The
 * chat, local pick-up, payment-tab and quick-sort checks ask FeatureFlags. getPaymentMethods and
 * getLogoUrl query the default Realm for the first AppConfig or ThemeConfig. The checkout getters
 * go through BasketRepository. Their answers therefore depend on FeatureFlags being loaded and on
 * those other rows being stored.
 */
package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The shop's configuration and its languages (the chosen one in language). */
public class ShopConfig extends RealmObject {
    /**
     * currency feeds FeatureFlags.getShopCurrency and so the default of getCurrencyCode. languages
     * feeds getLanguages and hasStoredLanguages.
     */
    public String appKey, name, domain, webUrl, storefrontAccessToken, currency, language;
    public RealmList<Language> languages;
    /** The shop's integrations as JSON: name to settings (FeatureFlags reads them). */
    public String integrations;
    /** Whether shop links in the app's web pages open the app's own screens. */
    public Boolean isNativeNavigationEnabled = false;

    public RealmList<Language> getLanguages() { return languages; }
    public String getLanguage() { return language; }
    /**
     * getShopDomain and getDomain return the same column.
     */
    public String getShopDomain() { return domain; }
    public String getDomain() { return domain; }
    public boolean isChatEnabled() { return FeatureFlags.isIntegrationActive("chat"); }
    /** The payment options offered at checkout (kept with the app config). */
    public java.util.List<PaymentOption> getPaymentMethods() {
        AppConfig config = io.realm.Realm.getDefaultInstance().where(AppConfig.class).findFirst();
        // Null when no AppConfig is stored, otherwise that config's list, which may itself be
        // null.
        return config == null ? null : config.paymentOptions;
    }

    public String getLogoUrl() {
        // Reads the ThemeConfig logo rather than AppConfig.getLogoUrl, so the two values can
        // differ.
        ThemeConfig theme = io.realm.Realm.getDefaultInstance().where(ThemeConfig.class).findFirst();
        return theme == null ? null : theme.logoUrl;
    }
    public void setAppKey(String value) { appKey = value; }
    public void setName(String value) { name = value; }
    public void setShopDomain(String value) { domain = value; }
    public void setWebUrl(String value) { webUrl = value; }
    public void setStorefrontAccessToken(String value) { storefrontAccessToken = value; }
    public void setCurrency(String value) { currency = value; }
    public void setLanguage(String value) { language = value; }

    /** Local pick-up at the shop's locations, offered beside shipping in the checkout. */
    public boolean isLocalPickUpEnabled() { return FeatureFlags.isIntegrationActive("localpickup"); }

    /** The checkout's step bar keeps payment in its place (else payment is the last step shown). */
    public boolean isPaymentTabInPlace() { return !"false".equals(FeatureFlags.getConfigValue("localpickup", "paymentTabInPlace")); }

    public boolean isQuickSortEnabled() { return FeatureFlags.isIntegrationActive("quicksort"); }

    /** The shop's web site (the no-connection alert offers it). */
    public String getWebsiteUrl() { return webUrl; }

    /**
     * Column behind useOnlineStoreUrl(); Java lets a field and a method share a name.
     */
    public boolean useOnlineStoreUrl;

    public boolean useOnlineStoreUrl() { return useOnlineStoreUrl; }

    /** The products the search lists first (none: all stored products). */
    public RealmList<String> productIds;

    public RealmList<String> getProductIds() { return productIds; }

    /** The web checkout's settings, kept with the app config. */
    public boolean isCartRefreshByEvent() { return app.analytics.BasketRepository.getConfig(io.realm.Realm.getDefaultInstance()).isCheckoutEventEnabled(); }
    /**
     * Each of these checkout getters fetches the config through BasketRepository with the default
     * Realm again on every call.
     */
    public String getCheckoutScrollSelector() { return app.analytics.BasketRepository.getConfig(io.realm.Realm.getDefaultInstance()).getCheckoutScrollTarget(); }
    public boolean isLinkHandlingEnabled() { return app.analytics.BasketRepository.getConfig(io.realm.Realm.getDefaultInstance()).isInAppLinkHandlingEnabled(); }
}

/*
 * Realm model of the app theme. It holds string columns with setters, display switches with
 * getters, and product info tabs kept as a JSON string that getShop parses on demand.
 */
package app.models;

import io.realm.RealmObject;

/** The app theme (name, navigation, colours, font, logo). */
public class ThemeConfig extends RealmObject {
    /**
     * logoUrl here is the value ShopConfig.getLogoUrl returns.
     */
    public String appKey, theme, navigationType, variantSelectorType, primaryColor, secondaryColor, font, logoUrl;

    public String getTheme() { return theme; }
    public String getNavigationType() { return navigationType; }
    public void setAppKey(String value) { appKey = value; }
    public void setTheme(String value) { theme = value; }
    public void setNavigationType(String value) { navigationType = value; }
    public void setVariantSelectorType(String value) { variantSelectorType = value; }
    public void setPrimaryColor(String value) { primaryColor = value; }
    public void setSecondaryColor(String value) { secondaryColor = value; }
    public void setFont(String value) { font = value; }
    public void setLogoUrl(String value) { logoUrl = value; }

    /**
     * Primitive flags read false until set, while the boxed stockLimit and allCollectionType may
     * be null.
     */
    public boolean quantityHidden, customTabsEnabled, recommendedProductsEnabled;
    public Integer stockLimit;
    public String imageRatio;
    public boolean isQuantityHidden() { return quantityHidden; }
    public boolean isCustomTabsEnabled() { return customTabsEnabled; }
    public boolean isRecommendedProductsEnabled() { return recommendedProductsEnabled; }
    public Integer getStockLimit() { return stockLimit; }
    public String getVariantSelectorType() { return variantSelectorType; }
    /** The product info tabs as JSON (model.Shop). */
    public String shop;
    /**
     * Parses with a new Gson on every call, so each call returns a fresh Shop and edits to it are
     * not written back. Malformed JSON throws JsonSyntaxException.
     */
    public model.Shop getShop() { return shop == null ? null : new com.google.gson.Gson().fromJson(shop, model.Shop.class); }

    public Integer allCollectionType;
}

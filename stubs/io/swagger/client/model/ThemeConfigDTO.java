// Stand-in for the generated Swagger model ThemeConfigDTO: the theme configuration (L()/O() theme name, t() navigation type).
package io.swagger.client.model;

public class ThemeConfigDTO {
    public enum NavigationTypeEnum {
        LEFT_MENU, TAB_BAR;

        public String getValue() { return name(); }
    }

    public enum VariantSelectorTypeEnum {
        BLOCK, DROPDOWN;

        public String getValue() { return name(); }
    }

    private String theme, primaryColor, secondaryColor, font, logoUrl;
    private NavigationTypeEnum navigationType;
    private VariantSelectorTypeEnum variantSelectorType;
    public Integer allCollectionType;
    public boolean recommendedProductsEnabled, customTabsEnabled;
    /** The product screen's info tabs: {"tabs": [{"type", "page": {"id" | "namespace", "key"}}]}. */
    public com.google.gson.JsonObject shop;

    public String L() { return theme; }
    public void O(String theme) { this.theme = theme; }
    public NavigationTypeEnum t() { return navigationType; }
    public void setNavigationType(NavigationTypeEnum value) { navigationType = value; }
    public VariantSelectorTypeEnum getVariantSelectorType() { return variantSelectorType; }
    public String getPrimaryColor() { return primaryColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public String getFont() { return font; }
    public String getLogoUrl() { return logoUrl; }
}

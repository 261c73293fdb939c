// Stand-in for the generated Swagger model ShopConfigDTO: the shop's configuration (h() web shop URL, its integrations' settings by name, its languages, whether web links open the app's screens).
package io.swagger.client.model;

public class ShopConfigDTO {
    private String name, domain, webUrl, storefrontAccessToken, currency;
    private java.util.Map<String, java.util.Map<String, String>> integrations;
    private Boolean nativeNavigationEnabled;
    private java.util.List<LanguageDto> languages;

    public String h() { return webUrl; }
    public String getName() { return name; }
    public String getDomain() { return domain; }
    public String getStorefrontAccessToken() { return storefrontAccessToken; }
    public String getCurrency() { return currency; }
    public java.util.Map<String, java.util.Map<String, String>> getIntegrations() { return integrations; }
    public Boolean getNativeNavigationEnabled() { return nativeNavigationEnabled; }
    public java.util.List<LanguageDto> getLanguages() { return languages; }
}

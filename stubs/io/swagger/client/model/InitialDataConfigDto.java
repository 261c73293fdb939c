// Stand-in for the generated Swagger model InitialDataConfigDto: the initial-data answer (a() app config, c() categories, d() menus, f() shop, g() theme).
package io.swagger.client.model;

import java.util.List;

public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto appConfig;
    private List<CategoryDto> categories;
    private List<MenuDtoV2> menus;
    private ShopConfigDTO shopConfig;
    private ThemeConfigDTO themeConfig;
    private String shopDomain;
    private SocialMediaDto socialMedia;

    public ApplicationConfigInitialDataDto a() { return appConfig; }
    public List<CategoryDto> c() { return categories; }
    public List<MenuDtoV2> d() { return menus; }
    public ShopConfigDTO f() { return shopConfig; }
    public ThemeConfigDTO g() { return themeConfig; }
    public String getShopDomain() { return shopDomain; }
    public SocialMediaDto getSocialMedia() { return socialMedia; }
}

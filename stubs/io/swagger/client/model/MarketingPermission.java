// Stand-in for the generated Swagger model MarketingPermission: marketing-permission settings (a() shown, b() default, c() text).
package io.swagger.client.model;

public class MarketingPermission {
    private Boolean enabled, checkedByDefault;
    private String text;

    public Boolean a() { return enabled; }
    public Boolean b() { return checkedByDefault; }
    public String c() { return text; }
}

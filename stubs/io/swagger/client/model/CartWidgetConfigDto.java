// Stand-in for the generated Swagger model CartWidgetConfigDto: the basket widget's config (a() enabled).
package io.swagger.client.model;

public class CartWidgetConfigDto {
    private Boolean enabled;

    public Boolean a() { return enabled; }
}

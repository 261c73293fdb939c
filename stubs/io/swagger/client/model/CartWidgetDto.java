// Stand-in for the generated Swagger model CartWidgetDto: the basket widget (a() config, b() title, c() sections).
package io.swagger.client.model;

import java.util.List;

public class CartWidgetDto {
    private CartWidgetConfigDto config;
    private String title;
    private List<CartWidgetSectionDto> sections;

    public CartWidgetConfigDto a() { return config; }
    public String b() { return title; }
    public List<CartWidgetSectionDto> c() { return sections; }
}

// Stand-in for the generated Swagger model CartWidgetSectionDto: a basket widget section (a() type, b() title, c() collection id).
package io.swagger.client.model;

public class CartWidgetSectionDto {
    private String type, title, collectionId;

    public String a() { return type; }
    public String b() { return title; }
    public String c() { return collectionId; }
}

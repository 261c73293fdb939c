// Stand-in for the generated Swagger model DiscountCode: an automatic discount code (a() title, b() code).
package io.swagger.client.model;

public class DiscountCode {
    private String title;
    private String code;

    public String a() { return title; }
    public String b() { return code; }
}

// Stand-in for the generated Swagger model PaymentOptionDTO: a payment option shown in the app.
package io.swagger.client.model;

public class PaymentOptionDTO {
    private String name, platform, icon, title, type, description, link;
    private Boolean active, installment;
    private Integer sequence;

    public String a() { return name; }
    public String b() { return platform; }
    public Boolean c() { return active; }
    public String d() { return icon; }
    public Boolean e() { return installment; }
    public String f() { return type; }
    public String g() { return title; }
    public Integer h() { return sequence; }
    public String i() { return description; }
    public String j() { return link; }
}

// Stand-in for the generated Swagger model ShopneyMobileLoginDto: the preview app's phone login.
package io.swagger.client.model;

public class ShopneyMobileLoginDto {
    private String phone, password;

    public ShopneyMobileLoginDto phone(String phone) { this.phone = phone; return this; }
    public ShopneyMobileLoginDto password(String password) { this.password = password; return this; }
    public String getPhone() { return phone; }
    public String getPassword() { return password; }
}

// Stand-in for the generated Swagger model ShopneyMobileLoginSuccessDto: the phone login's answer: the store token of the user's app.
package io.swagger.client.model;

public class ShopneyMobileLoginSuccessDto {
    private String storeToken;

    public String getStoreToken() { return storeToken; }
}

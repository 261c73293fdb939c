// Stand-in for the generated Swagger model CustomerInfoRequestDto: the customer whose account is deleted.
package io.swagger.client.model;

public class CustomerInfoRequestDto {
    private String customerId, email;

    public CustomerInfoRequestDto customerId(String customerId) { this.customerId = customerId; return this; }
    public CustomerInfoRequestDto email(String email) { this.email = email; return this; }
    public String getCustomerId() { return customerId; }
    public String getEmail() { return email; }
}

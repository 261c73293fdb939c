// Stand-in for the generated Swagger model LoyaltyLionInitRequestDTO: the LoyaltyLion start (a() email, b() customer id).
package io.swagger.client.model;

public class LoyaltyLionInitRequestDTO {
    private String email, customerId;

    public LoyaltyLionInitRequestDTO a(String email) { this.email = email; return this; }
    public LoyaltyLionInitRequestDTO b(String customerId) { this.customerId = customerId; return this; }
    public String getEmail() { return email; }
    public String getCustomerId() { return customerId; }
}

// Stand-in for the generated Swagger model LoyaltyLionCredentialDTO: the LoyaltyLion token (a()) and secret (b()).
package io.swagger.client.model;

public class LoyaltyLionCredentialDTO {
    private String token, secret;

    public String a() { return token; }
    public String b() { return secret; }
}

// Stand-in for the generated Swagger model SmileCredentialDTO: the Smile customer token (a()).
package io.swagger.client.model;

public class SmileCredentialDTO {
    private String token;

    public String a() { return token; }
}

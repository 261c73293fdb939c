// Stand-in for the generated Swagger model AuthenticateResponseDto: the /authenticate answer (a() multi-store flag, b() access token).
package io.swagger.client.model;

public class AuthenticateResponseDto {
    private Boolean multiStore;
    private String accessToken;

    public Boolean a() { return multiStore; }
    public String b() { return accessToken; }
}

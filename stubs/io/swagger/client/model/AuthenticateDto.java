// Stand-in for the generated Swagger model AuthenticateDto: the /authenticate request.
package io.swagger.client.model;

/**
 * Lacks the equals, hashCode and toString the generated model defines.
 */
public class AuthenticateDto {
    public enum EnvironmentEnum { LIVE, PREVIEW }

    private String storeToken;
    private EnvironmentEnum environment;
    private String selectedStore;

    public AuthenticateDto storeToken(String storeToken) { this.storeToken = storeToken; return this; }
    public AuthenticateDto environment(EnvironmentEnum environment) { this.environment = environment; return this; }
    public AuthenticateDto selectedStore(String selectedStore) { this.selectedStore = selectedStore; return this; }
    public String getStoreToken() { return storeToken; }
    public EnvironmentEnum getEnvironment() { return environment; }
    public String getSelectedStore() { return selectedStore; }
}

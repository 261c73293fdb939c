// Stand-in for the generated Swagger model MultiStoreDto: one store of a multi-store app.
package io.swagger.client.model;

public class MultiStoreDto {
    private String id, name, storeToken;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getStoreToken() { return storeToken; }
}

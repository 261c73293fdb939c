// Stand-in for the generated Swagger model CategoryDto: a platform category matched to a storefront collection.
package io.swagger.client.model;

public class CategoryDto {
    private String collectionId, name;

    public String getCollectionId() { return collectionId; }
    public String getName() { return name; }
}

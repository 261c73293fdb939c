// Stand-in for the generated Swagger model ShowcaseItemDto: a home showcase section.
package io.swagger.client.model;

import java.util.List;

public class ShowcaseItemDto {
    private String id, title, type, collectionId, image;
    private Integer sequence;
    private List<String> productIds;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getCollectionId() { return collectionId; }
    public String getImage() { return image; }
    public Integer getSequence() { return sequence; }
    public List<String> getProductIds() { return productIds; }
}

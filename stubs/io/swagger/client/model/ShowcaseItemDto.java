// Stand-in for the generated Swagger model ShowcaseItemDto: a home showcase section, or one of its tabs or listed entries (items).
package io.swagger.client.model;

import java.util.List;

public class ShowcaseItemDto {
    private String id, title, type, collectionId, image, value, sortKey;
    private Integer sequence, itemLimit;
    private List<String> productIds;
    private List<ShowcaseItemDto> items;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getCollectionId() { return collectionId; }
    public String getImage() { return image; }
    public Integer getSequence() { return sequence; }
    public List<String> getProductIds() { return productIds; }
    public String getValue() { return value; }
    public String getSortKey() { return sortKey; }
    public Integer getItemLimit() { return itemLimit; }
    public List<ShowcaseItemDto> getItems() { return items; }
}

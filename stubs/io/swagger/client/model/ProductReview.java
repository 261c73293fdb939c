// Stand-in for the generated Swagger model ProductReview: a product review.
package io.swagger.client.model;

/**
 * Equals here is identity; generated Swagger models override equals to compare fields.
 */
public class ProductReview {
    private String id, productId, author, title, body, createDate;
    private Integer rating, likeCount, dislikeCount;

    public String getId() { return id; }
    public String getProductId() { return productId; }
    public String getAuthor() { return author; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getCreateDate() { return createDate; }
    public Integer getRating() { return rating; }
    public Integer getLikeCount() { return likeCount; }
    public void setLikeCount(Integer likeCount) { this.likeCount = likeCount; }
    public Integer getDislikeCount() { return dislikeCount; }
    public void setDislikeCount(Integer dislikeCount) { this.dislikeCount = dislikeCount; }
}

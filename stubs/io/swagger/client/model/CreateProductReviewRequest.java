// Stand-in for the generated Swagger model CreateProductReviewRequest: a new review.
package io.swagger.client.model;

/**
 * Only the fluent setters are declared. The generated model also has getters, setters, equals,
 * hashCode and toString, so nothing here can read a request back.
 */
public class CreateProductReviewRequest {
    private String productId, author, email, title, body;
    private Integer rating;

    public CreateProductReviewRequest productId(String productId) { this.productId = productId; return this; }
    public CreateProductReviewRequest author(String author) { this.author = author; return this; }
    public CreateProductReviewRequest email(String email) { this.email = email; return this; }
    public CreateProductReviewRequest title(String title) { this.title = title; return this; }
    public CreateProductReviewRequest body(String body) { this.body = body; return this; }
    public CreateProductReviewRequest rating(Integer rating) { this.rating = rating; return this; }
}

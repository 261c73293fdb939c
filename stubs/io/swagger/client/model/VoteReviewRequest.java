// Stand-in for the generated Swagger model VoteReviewRequest: an up-vote of a review.
package io.swagger.client.model;

public class VoteReviewRequest {
    private String reviewId;

    public VoteReviewRequest reviewId(String reviewId) { this.reviewId = reviewId; return this; }
    public String getReviewId() { return reviewId; }
}

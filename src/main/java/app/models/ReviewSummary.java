/*
 * Plain holder in which total is boxed and may be null, while averageRating reads 0 until set.
 */
package app.models;

/** A product's average rating and review count from the backend. */
public class ReviewSummary {
    public float averageRating;
    public Integer total;
}

/*
 * Serializable rating holder; reviewCount starts at 0 and rating at 0.0 until they are filled.
 */
package models;

import java.io.Serializable;

/** A product's review count and average rating. */
public class RatingSummary implements Serializable {
    public Long reviewCount = 0L;
    public float rating;
}

// Stand-in for the generated Swagger model ProductReviewResponseWrapper: one page of a product's reviews (a() total, b() reviews).
package io.swagger.client.model;

import java.util.List;

public class ProductReviewResponseWrapper {
    private Integer total;
    private List<ProductReview> reviews;

    public Integer a() { return total; }
    public List<ProductReview> b() { return reviews; }
}

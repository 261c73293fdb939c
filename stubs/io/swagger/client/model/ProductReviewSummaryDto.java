// Stand-in for the generated Swagger model ProductReviewSummaryDto: a product's rating summary (a() average, b() count).
package io.swagger.client.model;

public class ProductReviewSummaryDto {
    private Double average;
    private Integer total;

    public Double a() { return average; }
    public Integer b() { return total; }
}

// Stand-in for the generated Swagger model ProductToEnableByIdDto: a product to enable in the customiser (a() product id).
package io.swagger.client.model;

public class ProductToEnableByIdDto {
    private String productId;

    public ProductToEnableByIdDto a(String productId) { this.productId = productId; return this; }
    public String getProductId() { return productId; }
}

// Stand-in for the generated Swagger model PdpRichTextResponseDto: the rich text shown on a product page.
package io.swagger.client.model;

public class PdpRichTextResponseDto {
    private String productId, content;

    public String getProductId() { return productId; }
    public String getContent() { return content; }
}

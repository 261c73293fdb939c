/*
 * Appends the media selection to the query's builder: plain fields through field(), then the
 * inline fragments as raw text.
 */
package app.media;

import app.storefront.CartModels;

/**
 * The fields of a product media node: its type, alt text, preview and the source of each media kind.
 */
public final class ProductMediaFields {
    public static final ProductMediaFields INSTANCE = new ProductMediaFields();

    public void write(CartModels.ProductMediaQuery query) {
        query.field("__typename").field("id").field("mediaContentType").field("alt");
        // The shared previewImage comes before the per-type fragments, and video and 3D models
        // select the same source fields.
        query.builder.append(",previewImage{url},... on MediaImage{image{url}},... on Video{sources{url,mimeType}}")
                .append(",... on Model3d{sources{url,mimeType}}");
    }
}

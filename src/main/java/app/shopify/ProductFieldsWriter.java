/*
 * Writes the selection for one product variant into the shared builder: the shipping flag, the
 * title, the parent product's title, price and compareAtPrice as amount/currencyCode pairs, and
 * the image URL. CheckoutQueryWriter passes it to addVariant for each checkout line item.
 */
package app.shopify;

import app.storefront.CartModels.ImageQuery;
import app.storefront.CartModels.ProductQuery;
import app.storefront.CartModels.ProductVariantQuery;
import app.storefront.CartModels.ProductVariantQueryDefinition;

public class ProductFieldsWriter implements ProductVariantQueryDefinition {
    @Override
    public void define(ProductVariantQuery query) {
        query.addField("requiresShipping");
        query.addField("title");
        query.addField("product");
        // Each nested object opens a raw brace right after its addField. The nested helper shares
        // query.builder, so its output lands between the braces.
        query.builder.append('{');
        new ProductQuery(query.builder)
                .addField("title");
        query.builder.append('}');
        query.addField("price");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("compareAtPrice");
        query.builder.append('{');
        query.builder.append("amount").append(',').append("currencyCode");
        query.builder.append('}');
        query.addField("image");
        query.builder.append('{');
        new ImageQuery(query.builder)
                .url();
        query.builder.append('}');
    }
}

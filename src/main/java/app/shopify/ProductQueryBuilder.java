/*
 * Writes a product selection set in GraphQL syntax into the StringBuilder held by a
 * CartModels.ProductQuery. define appends fields in a fixed order, opening each nested object with
 * '{' and closing it with '}'. The selections inside metafields, options, media, images and
 * variants are handed to their own query objects built on the same builder. Every local
 * StringBuilder variable is an alias of query.builder, so the order of calls is the order of the
 * text. Media, images and variants are each requested with a first argument of 250, and the
 * featured image URL gets equal width and height limits.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.ShopUtils;
import app.dispatch.ProductJsonWriter;
import app.graphql.FieldBuilder;
import app.media.ProductMediaFields;
import app.storefront.CartModels;
import app.text.BuilderAppends;

/**
 * Appends the product fields requested by the app to a product query.
 */
public class ProductQueryBuilder implements CartModels.QueryFragment {

    public ProductQueryBuilder() {
    }

    /**
     * Appends to query.builder without resetting it, so the caller must invoke this exactly where
     * the product's fields belong in the query text.
     */
    public void define(CartModels.ProductQuery query) {
        // Price ranges are written twice: here with currencyCode and amount for minVariantPrice
        // alone, and further down with both minVariantPrice and maxVariantPrice.
        query.appendField("priceRange");
        query.builder.append('{');
        StringBuilder priceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.k_2.c(priceRangeBuilder, "minVariantPrice", '{', "currencyCode", ',');
        priceRangeBuilder.append("amount").append('}');
        query.builder.append('}');

        query.appendField("compareAtPriceRange");
        query.builder.append('{');
        StringBuilder compareAtPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.k_2.c(compareAtPriceRangeBuilder, "minVariantPrice", '{', "currencyCode", ',');
        compareAtPriceRangeBuilder.append("amount").append('}');
        query.builder.append('}');

        query.appendField("descriptionHtml");
        query.appendField("title");
        query.appendField("handle");
        query.appendField("onlineStoreUrl");
        query.appendField("availableForSale");
        query.appendField("tags");
        // The metafield identifiers are read from ShopUtils.getProductReferences() on every call,
        // not fixed in this builder.
        List<CartModels.MetafieldIdentifier> metafieldsIdentifiers = ShopUtils.getProductReferences();

        query.appendField("metafields");
        query.builder.append("(identifiers:");
        query.builder.append('[');
        // separator starts empty and becomes "," after the first entry, so two identifiers are
        // written with one comma between them and none before or after. An empty list gives
        // "(identifiers:[])".
        String separator = "";
        // The list is cast to ArrayList, so getProductReferences must return an ArrayList or this
        // line throws ClassCastException.
        for (CartModels.MetafieldIdentifier identifier : (ArrayList<CartModels.MetafieldIdentifier>) (ArrayList) metafieldsIdentifiers) {
            query.builder.append(separator);
            identifier.appendTo(query.builder);
            separator = ",";
        }
        query.builder.append(']');
        query.builder.append(')');
        query.builder.append('{');
        // MetafieldQuery writes into query.builder, so its five fields land between the brace
        // opened just before it and the one closed just after.
        FieldBuilder<CartModels.MetafieldQuery> metafieldQuery = new CartModels.MetafieldQuery(query.builder);
        metafieldQuery.appendField("namespace");
        metafieldQuery.appendField("key");
        metafieldQuery.appendField("value");
        metafieldQuery.appendField("type");
        metafieldQuery.appendField("description");
        query.builder.append('}');
        query.appendNested(androidx.constraintlayout.core.state.c_2.j, androidx.constraintlayout.core.state.e_2.i);

        query.appendField("options");
        new HashSet<>();
        query.builder.append('{');
        // Options get their name and values through a ProductOptionQuery on the same builder,
        // enclosed by the braces around it.
        FieldBuilder<CartModels.ProductOptionQuery> optionQuery = new CartModels.ProductOptionQuery(query.builder);
        optionQuery.appendField("name");
        optionQuery.appendField("values");
        query.builder.append('}');

        query.appendField("productType");
        query.appendField("vendor");
        query.appendField("description");
        new HashSet<>();
        query.appendField("compareAtPriceRange");
        query.builder.append('{');
        StringBuilder fullCompareAtPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.k_2.c(fullCompareAtPriceRangeBuilder, "minVariantPrice", '{', "amount", ',');
        android.support.v4.media.e_2.c(fullCompareAtPriceRangeBuilder, "currencyCode", '}', ',', "maxVariantPrice");
        BuilderAppends.appendParts(fullCompareAtPriceRangeBuilder, '{', "amount", ',', "currencyCode");
        fullCompareAtPriceRangeBuilder.append('}');
        query.builder.append('}');

        query.appendField("priceRange");
        query.builder.append('{');
        StringBuilder fullPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.k_2.c(fullPriceRangeBuilder, "minVariantPrice", '{', "amount", ',');
        android.support.v4.media.e_2.c(fullPriceRangeBuilder, "currencyCode", '}', ',', "maxVariantPrice");
        BuilderAppends.appendParts(fullPriceRangeBuilder, '{', "currencyCode", ',', "amount");
        fullPriceRangeBuilder.append('}');
        query.builder.append('}');

        // Media
        query.appendField("media");
        StringBuilder mediaBuilder = query.builder;
        // The set records argument names already written for this field; a second "first" would
        // make add return false and throw a RuntimeException.
        Set mediaArguments = new HashSet<>();
        Integer mediaFirst = 250;
        int variantsWithoutArguments = 0;
        int mediaWithoutArguments;
        if (mediaFirst != null) {
            if (!mediaArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(mediaBuilder, '(', "first", ':');
            query.builder.append(mediaFirst);
            mediaWithoutArguments = 0;
        } else {
            mediaWithoutArguments = 1;
        }
        // The closing parenthesis is written only when the first argument was written.
        if (mediaWithoutArguments == 0) {
            mediaBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder mediaConnectionBuilder = query.builder;
        mediaConnectionBuilder.append("edges");
        mediaConnectionBuilder.append('{');
        // ProductMediaFields.INSTANCE writes the fields of each media node through a
        // ProductMediaQuery on the same builder.
        ProductMediaFields mediaFields = ProductMediaFields.INSTANCE;
        mediaConnectionBuilder.append("node");
        mediaConnectionBuilder.append('{');
        mediaFields.write(new CartModels.ProductMediaQuery(mediaConnectionBuilder));
        // Closes node and then edges; the next brace closes the media connection.
        mediaConnectionBuilder.append('}').append('}');
        query.builder.append('}');

        // Featured image, scaled to the device
        query.appendField("featuredImage");
        query.builder.append('{');
        StringBuilder featuredImageBuilder;
        CartModels.ImageQuery imageQuery = new CartModels.ImageQuery(featuredImageBuilder = query.builder);
        imageQuery.appendField("id");
        imageQuery.appendField("url");
        // UrlArguments writes url's argument list onto the same builder. applyArgs fills it from
        // imageArgs, and its empty flag decides whether the closing parenthesis is needed.
        CartModels.ImageQuery.UrlArguments urlArguments = imageQuery.new UrlArguments(featuredImageBuilder);
        CartModels.ImageArgs imageArgs = new CartModels.ImageArgs();
        // Width and height are given the same value, so the requested image is bounded by a
        // square.
        imageArgs.maxWidth = androidx.constraintlayout.core.state.m_2.b(BelritoApplication.instance);
        imageArgs.maxHeight = androidx.constraintlayout.core.state.m_2.b(BelritoApplication.instance);
        urlArguments.applyArgs(imageArgs);
        if (!urlArguments.empty) {
            urlArguments.builder.append(')');
        }
        query.builder.append('}');

        // Images
        query.appendField("images");
        StringBuilder imagesBuilder = query.builder;
        Set imagesArguments = new HashSet<>();
        Integer imagesFirst = 250;
        int imagesWithoutArguments;
        if (imagesFirst != null) {
            if (!imagesArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(imagesBuilder, '(', "first", ':');
            query.builder.append(imagesFirst);
            imagesWithoutArguments = 0;
        } else {
            imagesWithoutArguments = 1;
        }
        if (imagesWithoutArguments == 0) {
            imagesBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder imageConnectionBuilder = query.builder;
        imageConnectionBuilder.append("edges");
        imageConnectionBuilder.append('{');
        imageConnectionBuilder.append("node");
        imageConnectionBuilder.append('{');
        // Each image node gets its id and a url through ImageQuery.url(), unlike the featured
        // image, whose url is written with explicit arguments above.
        CartModels.ImageQuery imageNodeQuery = new CartModels.ImageQuery(imageConnectionBuilder);
        imageNodeQuery.appendField("id");
        imageNodeQuery.url();
        imageConnectionBuilder.append('}').append('}');
        query.builder.append('}');

        // Product variants
        // Max 250 variants per product
        query.appendField("variants");
        StringBuilder variantsBuilder = query.builder;
        Set variantsArguments = new HashSet<>();
        Integer variantsFirst = 250;
        if (variantsFirst != null) {
            if (!variantsArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.a("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.b(variantsBuilder, '(', "first", ':');
            query.builder.append(variantsFirst);
        } else {
            variantsWithoutArguments = 1;
        }
        // variantsWithoutArguments starts at 0 and is set to 1 only when first is absent, so the
        // parenthesis is closed whenever first was written.
        if (variantsWithoutArguments == 0) {
            variantsBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder variantConnectionBuilder = query.builder;
        variantConnectionBuilder.append("edges");
        variantConnectionBuilder.append('{');
        // ProductJsonWriter.KIND_9 defines the fields of each variant node through a
        // ProductVariantQuery on the same builder.
        ProductJsonWriter variantWriter = ProductJsonWriter.KIND_9;
        variantConnectionBuilder.append("node");
        variantConnectionBuilder.append('{');
        variantWriter.define(new CartModels.ProductVariantQuery(variantConnectionBuilder));
        // Closes node and edges; the brace after it closes variants and ends the product's
        // selection set.
        variantConnectionBuilder.append('}').append('}');
        query.builder.append('}');
    }
}

/*
 * Writes one GraphQL selection into the builder held by the operation context. The selection is a
 * blog field, filtered by handle only when one is given, and inside it the article found by handle
 * with its content, author name, title, HTML content, tags, image id and url, and store URL. The
 * constructor only stores the two handles, and define does all the writing. Each nested selection
 * gets its braces appended by hand, so every '{' written here has a matching '}' later in the same
 * method.
 */
package app.shopify;

import java.util.HashSet;

import app.storefront.CartModels;
import app.graphql.FieldBuilder;

public final class ArticleByHandleQuery implements CartModels.QueryWriter {
    public final String blogHandle;
    public final String articleHandle;

    @Override
    public final void define(CartModels.OperationContext operationContext) {
        String blogHandle = this.blogHandle;
        String articleHandle = this.articleHandle;
        operationContext.field("blog");
        StringBuilder sb = operationContext.builder;
        // noArguments stays true when blogHandle is null, so neither '(' nor ')' is written and
        // the blog field goes out with no argument list.
        boolean noArguments = true;
        // This set is new and takes a single add of "handle", so add returns true and the
        // duplicate-argument exception acts only as a guard.
        HashSet hashSet = new HashSet();
        if (blogHandle != null) {
            if (hashSet.add("handle")) {
                androidx.constraintlayout.core.state.i_2.b(sb, '(', "handle", ':');
                FieldBuilder.appendValue(operationContext.builder, blogHandle);
                noArguments = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (!noArguments) {
            sb.append(')');
        }
        operationContext.builder.append('{');
        StringBuilder sb2 = operationContext.builder;
        new CartModels.BlogQuery(sb2).field("articleByHandle");
        sb2.append("(handle:");
        // articleHandle is not null-checked the way blogHandle is, so a null article handle throws
        // NullPointerException here.
        FieldBuilder.appendValue(sb2, articleHandle.toString());
        sb2.append(')');
        sb2.append('{');
        FieldBuilder<CartModels.ArticleQuery> articleFields = new CartModels.ArticleQuery(sb2);
        articleFields.field("content");
        new HashSet<>();
        articleFields.field("authorV2");
        // authorV2 is an object field, so its {name} sub-selection has to follow it at once.
        sb2.append('{');
        sb2.append("name");
        sb2.append('}');
        articleFields.field("title");
        articleFields.field("contentHtml");
        articleFields.field("tags");
        articleFields.field("image");
        sb2.append('{');
        CartModels.ImageQuery imageFields = new CartModels.ImageQuery(sb2);
        imageFields.field("id");
        imageFields.url();
        // Closes the image selection; the returned builder closes the article selection afterwards.
        StringBuilder closingBuilder = sb2.append('}');
        // onlineStoreUrl is written after the image's closing brace, so it belongs to the article
        // and not to the image.
        articleFields.field("onlineStoreUrl");
        closingBuilder.append('}');
        // Closes the blog selection opened just before articleByHandle.
        operationContext.builder.append('}');
    }

    public ArticleByHandleQuery(String blogHandle, String articleHandle) {
        this.blogHandle = blogHandle;
        this.articleHandle = articleHandle;
    }
}

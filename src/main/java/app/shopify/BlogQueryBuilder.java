/*
 * Writes a blog selection that asks only for the title. A (handle:...) argument is added only when
 * the stored handle is non-null; with a null handle the field is written with no argument list.
 */
package app.shopify;

import java.util.HashSet;

import app.storefront.CartModels;
import app.graphql.FieldBuilder;

public final class BlogQueryBuilder implements CartModels.QueryWriter {
    public final String handle;

    @Override
    public void define(CartModels.OperationContext operationContext) {
        String handle = this.handle;
        operationContext.field("blog");
        StringBuilder sb = operationContext.builder;
        boolean noArguments = true;
        // This set is new and takes a single add of "handle", so add succeeds and the exception
        // branch acts only as a guard.
        HashSet hashSet = new HashSet();
        if (handle != null) {
            if (hashSet.add("handle")) {
                androidx.constraintlayout.core.state.i_2.b(sb, '(', "handle", ':');
                FieldBuilder.appendValue(operationContext.builder, handle);
                noArguments = false;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        // The closing parenthesis is written only when the opening one was, which keeps the
        // argument list balanced.
        if (!noArguments) {
            sb.append(')');
        }
        operationContext.builder.append('{');
        new CartModels.BlogQuery(operationContext.builder).field("title");
        operationContext.builder.append('}');
    }

    public BlogQueryBuilder(String handle) {
        this.handle = handle;
    }
}

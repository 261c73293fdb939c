/*
 * Query writer that asks the GraphQL node field, aliased as customer, for a Checkout. The node id
 * comes from the application's account info. The query selects the order's id and name, plus its
 * total, tax and shipping prices with their currency codes.
 */
package p1;

import com.belrito.BelritoApplication;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** Query writers; m asks for the app's checkout's placed order (under the alias the order handlers read). */
public final class s_2 implements CartModels.QueryWriter {
    /**
     * One shared instance is enough because the writer has no fields.
     */
    public static final s_2 m = new s_2();

    @Override
    public void define(CartModels.OperationContext query) {
        FieldBuilder.appendQuotedString(query.field("customer:node").builder.append("(id:"), BelritoApplication.instance.accountInfo.getId().id);
        // Closes the id argument and then the selection. The braces opened here must balance
        // across both appends.
        query.builder.append("){__typename,... on Checkout{order{id,name,totalPrice{amount,currencyCode},totalTax{amount,currencyCode}")
                .append(",totalShippingPrice{amount,currencyCode}}}}");
    }
}

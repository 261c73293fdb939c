/*
 * Writes a node lookup for a collection into a storefront query, passing the node id as the
 * argument and limiting the selection to the Collection type. The collection's fields come from a
 * CheckoutUpdateCallback fragment, built from the filter list, the cursor and the ApiResult and
 * combined with DefaultFieldSelection.
 */
package app.shopify;

import java.util.ArrayList;

import app.callbacks.CheckoutUpdateCallback;
import app.graphql.FieldBuilder;
import app.model.ApiResult;
import app.queries.DefaultFieldSelection;
import app.storefront.CartModels;

public class NodeQuery2 implements CartModels.QueryWriter {
    public final String id;
    public final ArrayList filters;
    public final Object cursor;
    public final ApiResult callback;

    public NodeQuery2(String id, ArrayList filters, String cursor, ApiResult callback) {
        this.id = id;
        this.filters = filters;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    public void define(CartModels.OperationContext context) {
        String nodeId = this.id;
        ArrayList filterList = this.filters;
        // cursor is declared as Object but is only assigned from the constructor's String
        // parameter, so this cast holds.
        String cursorStr = (String) this.cursor;
        ApiResult callbackImpl = this.callback;
        context.startField("node");
        context.builder.append("(id:");
        FieldBuilder.appendValue(context.builder, nodeId);
        context.builder.append(')');
        context.builder.append('{');
        StringBuilder sb = context.builder;
        CartModels.NodeBuilder nodeBuilder = new CartModels.NodeBuilder(sb);
        nodeBuilder.onType("Collection");
        CartModels.CollectionQuery collQuery = new CartModels.CollectionQuery(sb);
        CheckoutUpdateCallback fragment =
                new CheckoutUpdateCallback(filterList, cursorStr, callbackImpl);
        collQuery.addFragment(fragment, DefaultFieldSelection.INSTANCE);
        // Closes the block opened for the Collection type. The next brace closes node's selection
        // set.
        sb.append('}');
        context.builder.append('}');
    }
}

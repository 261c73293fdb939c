/*
 * The constructor decides which of two roles this class plays. As a QueryWriter, it writes a
 * node(id:...) selection whose Blog-typed part has its articles selection built by
 * ShippingSelectionListener from the string held in callback. As a Volley listener, it passes the
 * JSON response to a ResultCallback2. The callback field holds a String after the (String, String)
 * constructor and a ResultCallback2 after the (ResultCallback2, String) one. So define works only
 * after the first constructor and onResponse only after the second; any other pairing throws
 * ClassCastException.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

import app.actions.ShippingSelectionListener;
import app.storefront.CartModels;
import app.graphql.FieldBuilder;

public final class BlogNodeQuery implements CartModels.QueryWriter, Response.Listener {
    public final String blogId;
    /**
     * Holds the articles argument string or the result callback, depending on which constructor
     * ran.
     */
    public final Object callback;

    @Override
    public void define(CartModels.OperationContext operationContext) {
        String blogId = this.blogId;
        String articlesArgument = (String) this.callback;
        operationContext.field("node");
        operationContext.builder.append("(id:");
        FieldBuilder.appendValue(operationContext.builder, blogId);
        operationContext.builder.append(')');
        operationContext.builder.append('{');
        StringBuilder sb = operationContext.builder;
        CartModels.NodeBuilder nodeFields = new CartModels.NodeBuilder(sb);
        // The listener is built from the articles argument and then writes the articles selection
        // into the same builder sb.
        ShippingSelectionListener selectionListener = new ShippingSelectionListener(articlesArgument);
        nodeFields.onType("Blog");
        selectionListener.buildArticlesQuery(new CartModels.BlogQuery(sb));
        sb.append('}');
        operationContext.builder.append('}');
    }

    @Override
    public void onResponse(Object obj) {
        ResultCallback2 resultCallback2 = (ResultCallback2) this.callback;
        String blogId = this.blogId;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // If the callback throws while handling the JSON, the exception is logged and the same
            // callback is called again with false and an empty array.
            resultCallback2.onResult(true, jSONObject);
        } catch (Exception e) {
            ErrorLogger.logRequestError(blogId, e, "SearchSpring", "searchSpring", null);
            resultCallback2.onResult(false, new Object[0]);
        }
    }

    public BlogNodeQuery(String blogId, String articlesArgument) {
        this.blogId = blogId;
        this.callback = articlesArgument;
    }

    public BlogNodeQuery(ResultCallback2 resultCallback2, String blogId) {
        this.callback = resultCallback2;
        this.blogId = blogId;
    }
}

/*
 * Writes GraphQL selection text into a request's string builder. One define writes a
 * customerAccessTokenRenew field that takes the token as its argument and selects userErrors and
 * the renewed token with its expiry. The other define writes an inline Blog fragment whose
 * articles selection is built by ShippingSelectionListener from the same token, then appends a
 * closing brace.
 */
package app.shopify;

import app.storefront.CartModels;
import app.graphql.FieldBuilder;
import app.actions.ShippingSelectionListener;

public final class CustomerAccessTokenRenewQuery implements CartModels.GraphQuery, CartModels.GraphFragment {
    public final String accessToken;

    @Override
    public void define(CartModels.NodeBuilder node) {
        String str = this.accessToken;
        ShippingSelectionListener shippingSelectionListener = new ShippingSelectionListener(str);
        node.startInlineFragment("Blog");
        // The articles selection is written into the same builder as the node, so it lands inside
        // the fragment that the closing brace below ends.
        shippingSelectionListener.buildArticlesQuery(new CartModels.BlogQuery(node.builder));
        StringBuilder sb2 = node.builder;
        sb2.append('}');
    }

    public CustomerAccessTokenRenewQuery(String accessToken2) {
        this.accessToken = accessToken2;
    }

    @Override
    public void define(CartModels.ApiRequest request) {
        String str = this.accessToken;
        request.startField("customerAccessTokenRenew");
        StringBuilder sb2 = request.builder;
        sb2.append("(customerAccessToken:");
        // The token goes through appendQuotedString rather than being appended raw, so the
        // argument reads customerAccessToken:<quoted token>.
        FieldBuilder.appendQuotedString(request.builder, str.toString());

        StringBuilder sb3 = request.builder;
        sb3.append(')');
        // This brace opens the selection set that the final append closes. The whole output
        // follows the form (customerAccessToken:<quoted
        // token>){userErrors{field,message},customerAccessToken{accessToken,expiresAt}}.
        request.builder.append('{');
        StringBuilder sb4 = request.builder;
        sb4.append("userErrors");
        sb4.append('{');
        sb4.append("field");
        sb4.append(',');
        sb4.append("message");
        sb4.append('}');

        sb4.append(',');
        sb4.append("customerAccessToken");
        sb4.append('{');
        sb4.append("accessToken");
        sb4.append(',');
        sb4.append("expiresAt");
        sb4.append('}');

        sb4.append('}');
    }
}

/*
 * Writes a customer-update mutation into the request's single string builder. field() opens the
 * field and its argument list, then the token, the input object and the payload selection are
 * appended in that order.
 */
package app.callbacks;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** Writes customerUpdate for the customer's access token and the changed fields, selecting the customer and the user errors. */
public final class ProductFetchCallback implements CartModels.GraphQuery {
    public final String accessToken;
    public final CartModels.CustomerInput customer;

    public ProductFetchCallback(String accessToken, CartModels.CustomerInput customer) {
        this.accessToken = accessToken;
        this.customer = customer;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        // Every later piece is appended in this fixed order, so the argument list only closes
        // correctly after the customer input.
        m.field("customerUpdate(customerAccessToken:");
        FieldBuilder.appendQuotedString(m.builder, accessToken);
        m.builder.append(",customer:");
        customer.writeTo(m.builder);
        // Closes the argument list opened at the field name, then selects the updated customer and
        // its user errors in one payload.
        m.builder.append("){customer{id,firstName,lastName,email,phone},customerUserErrors{field,message}}");
    }
}

/*
 * Writes customerCreate with the input object writing itself as the argument. It then selects the
 * new customer's id, email and names, plus the user errors with their codes.
 */
package app.shopify;

import app.storefront.CartModels;

/** The customerCreate mutation: the new customer's id and email, and the user errors. */
public final class CustomerCreateMutation implements CartModels.GraphQuery {
    public final CartModels.CustomerCreateInput input;

    public CustomerCreateMutation(CartModels.CustomerCreateInput input) {
        this.input = input;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        input.writeTo(m.field("customerCreate").builder.append("(input:"));
        m.builder.append("){customer{id,email,firstName,lastName},customerUserErrors{code,field,message}}");
    }
}

/*
 * Writes the shipping-address update mutation into the request builder. Country and first address
 * line go in as optional inputs, followed by the checkout payload selection with user errors
 * added.
 */
package app.shopify;

import app.queries.NodeQueries;
import app.storefront.CartModels;

/** The checkoutShippingAddressUpdateV2 mutation: the given country and address line on the current checkout. */
public final class UpdateShippingAddressInput implements CartModels.GraphQuery {
    public final String country, address;

    public UpdateShippingAddressInput(String country, String address) {
        this.country = country;
        this.address = address;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        CartModels.AddressArgs a = new CartModels.AddressArgs();
        a.country = app.graphql.InputValue.optional(country);
        a.address1 = app.graphql.InputValue.optional(address);
        a.writeTo(NodeQueries.checkoutMutation(m, "checkoutShippingAddressUpdateV2").append(",shippingAddress:"));
        NodeQueries.checkoutPayload(m.builder);
        // The user-error selection is inserted before the builder's last character; for example, a
        // builder ending "id}" becomes "id,userErrors{field,message}}".
        m.builder.insert(m.builder.length() - 1, ",userErrors{field,message}");
    }
}

/*
 * Writes a customerDefaultAddressUpdate mutation that marks one saved address as the customer's
 * default. define appends the token and the address id as arguments. It then selects the
 * customer's id and the full default-address fields, followed by customerUserErrors with code,
 * message and field.
 */
package app.shopify;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;

public final class CustomerDefaultAddressUpdate implements CartModels.GraphQuery {
    public final String accessToken;
    public final CheckoutHelper addressId;

    public CustomerDefaultAddressUpdate(String accessToken, CheckoutHelper addressId) {
        this.accessToken = accessToken;
        this.addressId = addressId;
    }

    @Override
    public final void define(CartModels.ApiRequest context) {
        String token = this.accessToken;
        CheckoutHelper id = this.addressId;
        context.field("customerDefaultAddressUpdate");
        context.builder.append("(customerAccessToken:");
        // Calling toString on the String token adds nothing, but it throws NullPointerException
        // when the token is null.
        FieldBuilder.appendValue(context.builder, token.toString());
        context.builder.append(",addressId:");
        FieldBuilder.appendValue(context.builder, id.value);
        context.builder.append(')');
        context.builder.append('{');
        StringBuilder sb = context.builder;
        sb.append("customer");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("defaultAddress");
        sb.append('{');
        // The address fields match those selected in CustomerAddressUpdate, so both mutations
        // return addresses of the same shape.
        CartModels.MailingAddressQuery aq = new CartModels.MailingAddressQuery(sb);
        aq.addId();
        aq.addField("formattedArea");
        aq.addField("company");
        aq.addField("address1");
        aq.addField("countryCodeV2");
        aq.addField("address2");
        aq.addField("city");
        aq.addField("province");
        aq.addField("country");
        aq.addField("firstName");
        aq.addField("lastName");
        aq.addField("name");
        aq.addField("phone");
        aq.addField("zip");
        // The first brace closes defaultAddress and the second closes customer, so
        // customerUserErrors sits beside customer in the payload, not inside it.
        sb.append('}');
        sb.append('}');
        sb.append(',');
        sb.append("customerUserErrors");
        {
            sb.append('{');
            sb.append("code");
            sb.append(',');
            sb.append("message");
            sb.append(',');
            sb.append("field");
            sb.append('}');
        }
        context.builder.append('}');
    }
}

/*
 * Shared GraphQL text for checkout work. CHECKOUT_FIELDS lists the checkout's fields, the CHECKOUT
 * and BY_ID fragments select a checkout or a payment on a node, and two helpers open and close
 * checkout mutations. A mutation class calls checkoutMutation, appends its own comma-led
 * arguments, then calls checkoutPayload, which closes the argument list and adds the selection.
 */
package app.queries;

import app.storefront.CartModels;

/** Fragments written inside node(id): the checkout with its shipping rates, and a payment by id. */
public final class NodeQueries {
    /**
     * Used both inside the CHECKOUT fragment and inside every mutation payload, so a field added
     * here is read in both places. Line items are capped at 250.
     */
    public static final String CHECKOUT_FIELDS = "webUrl,email,ready,requiresShipping,currencyCode,orderStatusUrl,"
            + "totalPrice{amount,currencyCode},subtotalPrice{amount,currencyCode},totalTax{amount,currencyCode},paymentDue{amount,currencyCode},"
            + "shippingAddress{id,firstName,lastName,address1,address2,city,province,zip,country,countryCodeV2,phone},"
            + "shippingLine{handle,title,price{amount,currencyCode}},lineItems(first:250){edges{node{id,title,quantity,variant{id}}}}";
    /**
     * Adds the available shipping rates, each with its handle, title and price, to the shared
     * checkout fields. The final brace ends the fragment's text.
     */
    public static final CartModels.GraphFragment CHECKOUT = node -> node.onType("Checkout").builder
            .append(CHECKOUT_FIELDS).append(",availableShippingRates{ready,shippingRates{handle,title,price{amount,currencyCode}}}}");
    public static final CartModels.GraphFragment BY_ID = node -> node.onType("Payment").builder.append("ready,errorMessage}");

    private NodeQueries() {
    }

    /** Writes "name(checkoutId:<current checkout>" for a checkout mutation; the caller adds its other arguments. */
    public static StringBuilder checkoutMutation(CartModels.ApiRequest m, String name) {
        m.field(name).builder.append("(checkoutId:");
        // The id comes from the app-wide current checkout at the moment define runs. A checkout
        // must therefore exist before any checkout mutation is written, or getId has nothing to be
        // called on.
        app.graphql.FieldBuilder.appendValue(m.builder, com.belrito.BelritoApplication.instance.checkout.getId());
        return m.builder;
    }

    /** Writes the checkout and its user errors as the payload selection. */
    public static void checkoutPayload(StringBuilder b) {
        // The leading parenthesis closes the argument list that checkoutMutation opened, so the
        // caller's own arguments must already be appended.
        b.append("){checkout{id,").append(CHECKOUT_FIELDS).append("},checkoutUserErrors{field,message}}");
    }
}

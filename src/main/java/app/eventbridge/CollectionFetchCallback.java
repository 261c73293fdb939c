/*
 * Writes the card-completion mutation into the request builder: first the field and checkout id,
 * then the payment object, then the payload selection.
 */
package app.eventbridge;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** The checkoutCompleteWithCreditCardV2 mutation for a checkout with the given payment input. */
public final class CollectionFetchCallback implements CartModels.GraphQuery {
    public final CheckoutHelper checkoutId;
    public final CartModels.InputObject payment;

    public CollectionFetchCallback(CheckoutHelper checkoutId, CartModels.InputObject payment) {
        this.checkoutId = checkoutId;
        this.payment = payment;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        // field() returns the request, whose builder takes the opening argument text; appendValue
        // then writes the checkout id after it.
        FieldBuilder.appendValue(m.field("checkoutCompleteWithCreditCardV2").builder.append("(checkoutId:"), checkoutId);
        m.builder.append(",payment:");
        // A null payment is written as an empty object, so the argument list stays well formed.
        if (payment == null) m.builder.append("{}");
        else payment.writeTo(m.builder);
        m.builder.append("){payment{id,ready,errorMessage},checkoutUserErrors{field,message}}");
    }
}

package app.eventbridge;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;

/** The checkoutCompleteWithCreditCardV2 mutation for a checkout, with the billing address as the payment's. */
public final class CollectionFetchCallback implements CartModels.GraphQuery {
    public final CheckoutHelper checkoutId;
    public final CartModels.AddressArgs billingAddress;

    public CollectionFetchCallback(CheckoutHelper checkoutId, CartModels.AddressArgs billingAddress) {
        this.checkoutId = checkoutId;
        this.billingAddress = billingAddress;
    }

    @Override
    public void define(CartModels.ApiRequest m) {
        FieldBuilder.appendValue(m.field("checkoutCompleteWithCreditCardV2").builder.append("(checkoutId:"), checkoutId);
        m.builder.append(",payment:{billingAddress:");
        if (billingAddress == null) m.builder.append("{}");
        else billingAddress.writeTo(m.builder);
        m.builder.append("}){payment{id,ready,errorMessage},checkoutUserErrors{field,message}}");
    }
}

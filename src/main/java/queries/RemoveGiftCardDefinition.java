/*
 * Writes the Storefront GraphQL mutation that removes one applied gift card from the application's
 * current checkout. It selects the updated checkout and any user errors. The gift card id comes
 * from the constructor. The checkout id is read from the application only when define runs, so a
 * checkout must exist by then or the call throws.
 */
package queries;

import com.belrito.BelritoApplication;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.shopify.CheckoutQueryWriter2;
import app.storefront.CartModels;

/**
 * Writes checkoutGiftCardRemoveV2(appliedGiftCardId:"…",checkoutId:"…"){checkout{…},checkoutUserErrors{code,field,message}}
 * for an applied gift card of the app's checkout.
 */
public final class RemoveGiftCardDefinition implements CartModels.GraphQuery {
    public final CheckoutHelper giftCardId;

    public RemoveGiftCardDefinition(CheckoutHelper giftCardId) {
        this.giftCardId = giftCardId;
    }

    @Override
    public void define(CartModels.ApiRequest apiRequest) {
        apiRequest.startField("checkoutGiftCardRemoveV2");
        apiRequest.builder.append("(appliedGiftCardId:");
        // Both ids go through appendQuotedString, so they appear as quoted string arguments and
        // never as raw tokens.
        FieldBuilder.appendQuotedString(apiRequest.builder, giftCardId.id);
        apiRequest.builder.append(",checkoutId:");
        FieldBuilder.appendQuotedString(apiRequest.builder, BelritoApplication.instance.checkout.getId().id);
        apiRequest.builder.append("){checkout{");
        androidx.concurrent.futures.a_2.c(apiRequest.builder, new CheckoutQueryWriter2(), '}', ',', "checkoutUserErrors");
        apiRequest.builder.append("{code,field,message}}");
    }
}

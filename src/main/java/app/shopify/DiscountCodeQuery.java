/*
 * Writes Storefront GraphQL selections for a checkout, with argument typed per overload. The
 * ApiRequest overload expects a discount-code String and writes a checkoutDiscountCodeApplyV2
 * mutation, while the OperationContext overload expects a CheckoutHelper and writes a node query
 * with a checkout fragment. Passing the other type makes the cast fail with ClassCastException.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.pricing.PriceRangeFields;
import androidx.constraintlayout.core.state.i_2;
import app.storefront.CartModels;

public final class DiscountCodeQuery implements CartModels.QueryWriter, CartModels.GraphQuery {
    public final Object argument;

    public DiscountCodeQuery(Object obj) {
        this.argument = obj;
    }

    @Override
    public void define(CartModels.ApiRequest apiRequest) {
        String str = (String) this.argument;
        // The checkout id comes from the application's current checkout, so a checkout must exist
        // before the mutation is built.
        CheckoutHelper checkoutHelper = BelritoApplication.instance.checkout.getId();
        apiRequest.startField("checkoutDiscountCodeApplyV2");
        apiRequest.builder.append("(discountCode:");
        // Values go through appendQuotedString rather than a raw append, so they appear as quoted
        // GraphQL string literals.
        FieldBuilder.appendQuotedString(apiRequest.builder, str.toString());
        apiRequest.builder.append(",checkoutId:");
        FieldBuilder.appendQuotedString(apiRequest.builder, checkoutHelper.id);
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        CheckoutQueryWriter2 checkoutQueryWriter2 = new CheckoutQueryWriter2();
        sb.append("checkout");
        sb.append('{');
        androidx.concurrent.futures.a_2.c(sb, checkoutQueryWriter2, '}', ',', "checkoutUserErrors");
        PriceRangeFields.c(sb, '{', "code", ',', "field");
        i_2.b(sb, ',', "message", '}');
        apiRequest.builder.append('}');
    }

    @Override
    public void define(CartModels.OperationContext operationContext) {
        CheckoutHelper checkoutHelper = (CheckoutHelper) this.argument;
        operationContext.startField("node");
        operationContext.builder.append("(id:");
        FieldBuilder.appendQuotedString(operationContext.builder, checkoutHelper.id);
        operationContext.builder.append(')');
        operationContext.builder.append('{');
        // Checkout fields come from a CheckoutQueryWriter2, the same writer the mutation uses, so
        // both return the same checkout shape.
        new CartModels.NodeBuilder(operationContext.builder).onCheckout(new CheckoutQueryWriter2());
        operationContext.builder.append('}');
    }
}

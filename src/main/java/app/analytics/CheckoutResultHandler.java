/*
 * Kotlin Function1 that handles a checkout query result for CheckoutWebViewClient. It may record
 * an order-placed event, and it calls onCheckoutReady whatever the result.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.storefront.Result;
import app.storefront.CartModels;

public final class CheckoutResultHandler implements Function1 {
    public final CheckoutWebViewClient checkout;

    @Override
    public final Object invoke(Object o) {
        CheckoutWebViewClient checkout = this.checkout;
        Result result = (Result) o;
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess success = (Result.ShopifySuccess) result;
            // A success with errors, no data or no customer tracks nothing but still calls
            // onCheckoutReady; only a non-success result tracks null.
            if (!success.response.hasErrors
                    && success.response.data != null
                    && ((CartModels.ResponseData) success.response.data).getCustomer() != null) {
                CartModels.Order order = (CartModels.Order) ((CartModels.Customer) ((CartModels.ResponseData) success.response.data).getCustomer())
                        .get("order");
                EventTracker.getInstance().trackOrderPlaced(order);
            }

            checkout.onCheckoutReady();
        } else {
            EventTracker.getInstance().trackOrderPlaced(null);
            checkout.onCheckoutReady();
        }

        // Kotlin callers expect Unit back from a Function1 used as a void lambda.
        return Unit.INSTANCE;
    }

    public CheckoutResultHandler(CheckoutWebViewClient checkout) {
        this.checkout = checkout;
    }
}

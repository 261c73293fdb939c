/*
 * Callback for the result of removing a gift card from a checkout, reporting to a ResultCallback3.
 * GraphQL errors and checkout user errors are logged and passed on with the first message. A clean
 * result clears the stored checkout record for the helper's id, stores the returned checkout on
 * the application instance and delivers true. A non-success result delivers its failure cause's
 * message. Any exception inside the try is logged and answered with a bare false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.BasketRepository;
import app.graphql.CheckoutHelper;
import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;

public final class RemoveGiftCardHandler implements Function1 {
    public final CartModels.ApiRequest request;
    public final ResultCallback3 callback;
    public final CheckoutHelper helper;

    public RemoveGiftCardHandler(CartModels.ApiRequest request, ResultCallback3 callback, CheckoutHelper helper) {
        this.request = request;
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object o) {
        Result response = (Result) o;
        // The whole branch is inside the try, including the cast of a non-success result to
        // ShopifyFailure. A Result of another type therefore ends in a bare false rather than an
        // exception.
        try {
            if (response instanceof Result.ShopifySuccess) {
                if (((Result.ShopifySuccess) response).payload.hasErrors) {
                    ErrorLogger.logRequestError(request, o, "Shopify", "removeGiftCard", (String) null);
                    callback.deliver(false, ((GraphError) ((Result.ShopifySuccess) o).payload.errors.get(0)).message);
                } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) o).payload.data).getCheckoutPayload().get("checkoutUserErrors")).isEmpty()) {
                    ErrorLogger.logRequestError(request, o, "Shopify", "removeGiftCard", (String) null);
                    callback.deliver(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) o).payload.data).getCheckoutPayload().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    // The stored record for helper.id is cleared before the application's checkout
                    // is replaced and before success is delivered.
                    BasketRepository.clearCheckout(helper.id);
                    BelritoApplication.instance.updateCheckout((CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) o).payload.data).getCheckoutPayload().get("checkout"));
                    callback.deliver(true);
                }
            } else {
                ErrorLogger.logRequestError(request, o, "Shopify", "removeGiftCard", (String) null);
                callback.deliver(false, ((Result.ShopifyFailure) o).cause.getMessage());
            }
        } catch (Exception e) {
            ErrorLogger.logRequestError(request, o, "Shopify", "removeGiftCard", (String) null);
            callback.deliver(false);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Callback shared by two mutation results, chosen by the kind passed to the constructor. Kind 0
 * handles setting a customer's default address. Any other value handles removing a checkout
 * discount code. Failures are logged with the request and response through ErrorLogger and
 * reported to a ResultCallback3. On success the address path passes the customer's new default
 * address, while the discount path first stores the returned checkout on the application instance
 * and then delivers a bare true.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;

public final class CustomerAddressDiscountHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the default-address result, any other value for
     * discount-code removal.
     */
    public final int kind;
    public final CartModels.ApiRequest request;
    public final ResultCallback3 callback;

    public CustomerAddressDiscountHandler(CartModels.ApiRequest request, ResultCallback3 callback, int i) {
        this.kind = i;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {

            case 0: {

                Result response = (Result) o;
                if (response instanceof Result.ShopifySuccess) {
                    // The try wraps every cast and lookup on the payload. A null data object, a
                    // missing customer map or an empty errors list therefore ends in a logged bare
                    // false instead of an exception reaching the caller.
                    try {
                        if (((Result.ShopifySuccess) response).payload.hasErrors) {
                            ErrorLogger.logRequestError(request, response, "Shopify", "setDefaultAddress", (String) null);
                            // Only the first GraphQL error's message is passed on.
                            callback.deliver(false, ((GraphError) ((Result.ShopifySuccess) response).payload.errors.get(0)).message);
                        } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCustomerData().get("customerUserErrors")).isEmpty()) {
                            ErrorLogger.logRequestError(request, response, "Shopify", "setDefaultAddress", (String) null);
                            // As with GraphQL errors, only the first customer user error's message
                            // reaches the callback.
                            callback.deliver(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCustomerData().get("customerUserErrors")).get(0)).getMessage());
                        } else {
                            callback.deliver(true, (CartModels.MailingAddress) ((CartModels.Customer) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCustomerData().get("customer")).get("defaultAddress"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.logRequestError(request, response, "Shopify", "setDefaultAddress", (String) null);
                        callback.deliver(false);
                    }

                } else {
                    ErrorLogger.logRequestError(request, response, "Shopify", "setDefaultAddress", (String) null);
                    // Any Result that is not a ShopifySuccess is cast to ShopifyFailure here,
                    // outside the try, and its cause's message becomes the error text.
                    callback.deliver(false, ((Result.ShopifyFailure) response).cause.getMessage());
                }

                return Unit.INSTANCE;
            }

            default: {

                Result response = (Result) o;
                // The data and its checkout map are both checked for null before the user-error
                // list is read; a missing piece is handled like a failed request.
                if (response instanceof Result.ShopifySuccess && ((Result.ShopifySuccess) response).payload.data != null && ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCheckoutData() != null) {
                    if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCheckoutData().get("checkoutUserErrors")).isEmpty()) {
                        ErrorLogger.logRequestError(request, response, "Shopify", "removeDiscountCode", (String) null);
                        callback.deliver(false);
                    } else {
                        // The returned checkout is stored on the application instance before
                        // success is reported.
                        BelritoApplication.instance.updateCheckout((CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getCheckoutData().get("checkout"));
                        callback.deliver(true);
                    }
                } else {
                    ErrorLogger.logRequestError(request, response, "Shopify", "removeDiscountCode", (String) null);
                    callback.deliver(false);
                }

                return Unit.INSTANCE;
            }
        }
    }
}

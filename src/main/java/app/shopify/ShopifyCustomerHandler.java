/*
 * Handles two storefront responses, chosen by type: 0 reads a customer's orders, and any other
 * value handles a customer sign-up. Each branch logs a failure against the payload under its own
 * operation name. It reports the failure to callback as false with the first message available, or
 * with no message when an exception is caught. On success the callback gets the orders connection
 * or the new customer's id.
 */
package app.shopify;

import java.util.List;

import app.analytics.EventTracker;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.graphql.FieldBuilder;
import app.graphql.GraphError;

public final class ShopifyCustomerHandler implements Function1<Result, Unit> {
    public final int type;
    public final Object payload;
    public final ResultCallback3 callback;

    public ShopifyCustomerHandler(FieldBuilder payload, ResultCallback3 callback, int type) {
        this.type = type;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Result event) {
        switch (type) {
            // Type 0 expects payload to be an OperationContext.
            case 0: {
                CartModels.OperationContext context = (CartModels.OperationContext) payload;
                if (event instanceof Result.ShopifySuccess) {
                    try {
                        // GraphQL errors are reported by their first message before any data is
                        // read.
                        if (((Result.ShopifySuccess) event).response.hasErrors) {
                            RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerOrders", null);
                            callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) event).response.errors.get(0)).message);
                        } else {
                            // orders is read from the customer map. A missing customer throws, and
                            // the catch below reports false with no message.
                            CartModels.OrdersConnection ordersConnection = (CartModels.OrdersConnection) ((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getCustomer().get("orders");
                            callback.onResult(true, ordersConnection);
                        }
                    } catch (Exception ex) {
                        RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerOrders", null);
                        callback.onResult(false);
                    }
                } else {
                    // Results that are not a success are treated as ShopifyFailure and carry that
                    // error's message.
                    RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerOrders", null);
                    callback.onResult(false, ((Result.ShopifyFailure) event).error.getMessage());
                }
                break;
            }
            default: {
                // Other types expect payload to be an ApiRequest for the sign-up request.
                CartModels.ApiRequest request = (CartModels.ApiRequest) payload;
                if (event instanceof Result.ShopifySuccess) {
                    try {
                        if (((Result.ShopifySuccess) event).response.hasErrors
                        ) {
                            RequestErrorLogger.logRequestError(request, event, "Shopify", "signUpShopify", null);
                            callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) event).response.errors.get(0)).message);
                        } else if (((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data) != null
                                && ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getSignUpPayload() != null) {

                            // The sign-up payload holds customer on success and customerUserErrors
                            // otherwise.
                            CartModels.Customer customer = (CartModels.Customer) ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response
                                    .data).getSignUpPayload().get("customer");
                            if (customer != null) {
                                // The customer id is reported first, so the sign-up event is
                                // tracked after the caller has been notified.
                                callback.onResult(true, customer.getId());
                                EventTracker.getInstance().trackSignUp(customer);
                            } else {
                                RequestErrorLogger.logRequestError(request, event, "Shopify", "signUpShopify", null);
                                // Only the first user error is used. With no usable message the
                                // callback gets an empty string, as it also does when the data or
                                // the sign-up payload is absent.
                                List<CartModels.UserError> customerUserError = (List<CartModels.UserError>) ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getSignUpPayload().get("customerUserErrors");
                                if (customerUserError != null && customerUserError.get(0) != null
                                        && customerUserError.get(0).getMessage() != null) {
                                    callback.onResult(false, customerUserError.get(0).getMessage());
                                } else {
                                    callback.onResult(false, "");
                                }
                            }
                        } else {
                            RequestErrorLogger.logRequestError(request, event, "Shopify", "signUpShopify", null);
                            callback.onResult(false, "");
                        }
                    } catch (Exception ex) {
                        // Cast failures and missing fields end here, and the callback gets false
                        // with no message.
                        RequestErrorLogger.logRequestError(request, event, "Shopify", "signUpShopify", null);
                        callback.onResult(false);
                    }
                } else {
                    // A failed result is logged under signUpShopify, and the ShopifyFailure error
                    // message is passed on.
                    RequestErrorLogger.logRequestError(request, event, "Shopify", "signUpShopify", null);
                    callback.onResult(false, ((Result.ShopifyFailure) event).error.getMessage());
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

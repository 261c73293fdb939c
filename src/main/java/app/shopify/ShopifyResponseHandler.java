/*
 * Handles two storefront responses, chosen by type: 0 handles a customer password reset, and any
 * other value reads a customer's saved addresses. Both branches log failures against the payload
 * under their operation name. They pass the first GraphQL error, user error or failure message to
 * callback as false. A reset with no user errors reports true alone, and an address read reports
 * true with the list of address nodes.
 */
package app.shopify;

import java.util.ArrayList;

import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.graphql.FieldBuilder;
import app.graphql.GraphError;

public final class ShopifyResponseHandler implements Function1<Result, Unit> {
    public final int type;
    public final Object payload;
    public final ResultCallback3 callback;

    public ShopifyResponseHandler(FieldBuilder payload, ResultCallback3 callback, int type) {
        this.type = type;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Result event) {
        switch (type) {
            case 0: {
                // Type 0 expects payload to be an ApiRequest.
                CartModels.ApiRequest request = (CartModels.ApiRequest) payload;
                if (event instanceof Result.ShopifySuccess) {
                    try {
                        if (((Result.ShopifySuccess) event).response.hasErrors) {
                            RequestErrorLogger.logRequestError(request, event, "Shopify", "resetPasswordShopify", null);
                            callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) event).response.errors.get(0)).message);
                        } else {
                            if (((Result.ShopifySuccess) event).response.data != null) {
                                // A non-empty customerUserErrors list on the reset payload means
                                // the reset was refused. The first message is reported, and then
                                // the error is logged.
                                if (((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getPasswordResetPayload().getCustomerUserErrors() != null
                                        && ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getPasswordResetPayload().getCustomerUserErrors().size() > 0) {
                                    callback.onResult(false, ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) event).response.data).getPasswordResetPayload().getCustomerUserErrors().get(0)).getMessage());
                                    RequestErrorLogger.logRequestError(request, event, "Shopify", "resetPasswordShopify", null);
                                } else {
                                    // Success carries no payload, and a null or empty user error
                                    // list counts as success.
                                    callback.onResult(true);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        RequestErrorLogger.logRequestError(request, event, "Shopify", "resetPasswordShopify", null);
                        callback.onResult(false);
                    }
                } else {
                    RequestErrorLogger.logRequestError(request, event, "Shopify", "resetPasswordShopify", null);
                    callback.onResult(false, ((Result.ShopifyFailure) event).error.getMessage());
                }
                break;
            }
            default: {
                // Other types expect payload to be an OperationContext.
                CartModels.OperationContext context = (CartModels.OperationContext) payload;
                if (event instanceof Result.ShopifySuccess) {
                    try {
                        if (((Result.ShopifySuccess) event).response.hasErrors) {
                            RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerAddresses", null);
                            callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) event).response.errors.get(0)).message);
                        } else {
                            // addresses is read from the customer map as a connection of edges,
                            // and each edge holds its address under node.
                            CartModels.AddressConnection addresses = (CartModels.AddressConnection) ((CartModels.ResponseData) ((Result.ShopifySuccess) event).response.data).getCustomer().get("addresses");
                            ArrayList<CartModels.MailingAddress> list = new ArrayList<>();
                            if (addresses != null) {
                                // Edges are unwrapped in order, so the list keeps the server's
                                // ordering. An empty edge list gives an empty list with true.
                                for (CartModels.AddressEdge addressEdge : addresses.getEdges()) {
                                    CartModels.MailingAddress addressInput = (CartModels.MailingAddress) addressEdge.get("node");
                                    list.add(addressInput);
                                }
                                callback.onResult(true, list);
                            } else {
                                RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerAddresses", null);
                                // A missing addresses field is reported as false with a single
                                // null result, unlike the catch path, which passes no result at
                                // all.
                                callback.onResult(false, new Object[]{null});
                            }
                        }
                    } catch (Exception ex) {
                        // Cast failures and a missing customer end here, and the callback gets
                        // false with no message.
                        RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerAddresses", null);
                        callback.onResult(false);
                    }
                } else {
                    // Results that are not a success are treated as ShopifyFailure and carry that
                    // error's message.
                    RequestErrorLogger.logRequestError(context, event, "Shopify", "getCustomerAddresses", null);
                    callback.onResult(false, ((Result.ShopifyFailure) event).error.getMessage());
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

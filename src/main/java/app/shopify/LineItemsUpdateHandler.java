/*
 * Callback whose behaviour depends on which constructor built it. The ApiRequest constructor sets
 * kind 0, which interprets a line-items update result. It logs failures under distinct labels for
 * GraphQL errors, user errors, exceptions and non-success results, and delivers a metadata map
 * with an error flag where one applies. On success it stores the returned checkout on the
 * application before delivering true. The OperationContext constructor sets kind 1, which inspects
 * nothing and posts a BlogArticlesTask carrying the result to the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.storefront.CartModels;
import app.storefront.Result;

public final class LineItemsUpdateHandler implements Function1 {
    public final int kind;
    public final ResultCallback2 callback;
    /**
     * Holds the ApiRequest for kind 0 or the OperationContext for kind 1; each constructor sets
     * kind and target together, and invoke casts target back according to kind.
     */
    public final Object target;

    public LineItemsUpdateHandler(ResultCallback2 callback, CartModels.OperationContext checkout) {
        this.kind = 1;
        this.callback = callback;
        this.target = checkout;
    }

    public LineItemsUpdateHandler(CartModels.ApiRequest request, ResultCallback2 callback) {
        this.kind = 0;
        this.target = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                CartModels.ApiRequest request = (CartModels.ApiRequest) target;
                Result response = (Result) o;
                if (response instanceof Result.ShopifySuccess) {
                    try {
                        // A fresh map per call: "error" true marks a GraphQL-level error, while
                        // false marks a user error that also carries "message".
                        Map<String, Object> metaData = new HashMap<>();
                        if (((Result.ShopifySuccess) response).payload.hasErrors) {
                            metaData.put("error", true);
                            ErrorLogger.logRequestError(request, response, "Shopify ERROR", "updateLineItems", (String) null);
                            callback.deliver(false, metaData);
                        } else if (!((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().getErrors().isEmpty()) {
                            ErrorLogger.logRequestError(request, response, "Shopify USER ERROR", "updateLineItems", (String) null);
                            metaData.put("error", false);
                            // Sends the first user error's message, or an empty string when that
                            // message is null.
                            metaData.put("message", ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload() != null && ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().getErrors() != null && ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().getErrors().size() > 0 && ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().getErrors().get(0)).getMessage() != null ? ((CartModels.UserError) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().getErrors().get(0)).getMessage() : "");
                            callback.deliver(false, metaData);
                        } else {
                            CartModels.Checkout checkout = (CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) response).payload.data).getLineItemsPayload().get("checkout");
                            BelritoApplication.instance.updateCheckout(checkout);
                            callback.deliver(true);
                        }
                    } catch (Exception e) {
                        ErrorLogger.logRequestError(request, response, "Shopify TRY CATCH", "updateLineItems", (String) null);
                        callback.deliver(false);
                    }

                } else {
                    ErrorLogger.logRequestError(request, response, "Shopify", "updateLineItems", (String) null);
                    callback.deliver(false);
                }
                return Unit.INSTANCE;
            }

            default: {
                ResultCallback2 callback = this.callback;
                CartModels.OperationContext checkout = (CartModels.OperationContext) target;
                Result response = (Result) o;
                // A Handler on the main looper is built per call, so the task runs on the UI
                // thread whichever thread invoked this callback.
                new Handler(Looper.getMainLooper()).post(new BlogArticlesTask(response, callback, checkout));
                return Unit.INSTANCE;
            }
        }
    }
}

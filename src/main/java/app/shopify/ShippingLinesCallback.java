/*
 * Handles the result of one of two checkout requests, chosen by kind through the constructor used.
 * Kind 0 posts the result, with its callback and context, to a ShippingResultRunnable on the main
 * thread. Kind 1 handles the shipping-line update. It reports GraphQL or user errors, or stores
 * the returned checkout on the application instance and reports true.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;

public final class ShippingLinesCallback implements Function1 {
    public final int kind;
    public final ResultCallback3 callback;
    public final Object target;

    public ShippingLinesCallback(ResultCallback3 callback, CartModels.OperationContext operationContext) {
        this.kind = 0;
        this.callback = callback;
        this.target = operationContext;
    }

    public ShippingLinesCallback(CartModels.ApiRequest apiRequest, ResultCallback3 callback) {
        this.kind = 1;
        this.target = apiRequest;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                ResultCallback3 callback = this.callback;
                CartModels.OperationContext operationContext = (CartModels.OperationContext) this.target;
                Result graphClientResult = (Result) result;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShippingResultRunnable(graphClientResult, callback, operationContext));
                return Unit.INSTANCE;
            default:
                CartModels.ApiRequest request = (CartModels.ApiRequest) this.target;
                ResultCallback3 callback2 = this.callback;
                Result updateCheckoutLinesResult = (Result) result;
                if (updateCheckoutLinesResult instanceof Result.ShopifySuccess) {
                    try {
                        // The first GraphQL error wins; checkoutUserErrors is only looked at when
                        // there are none.
                        if (((Result.ShopifySuccess) updateCheckoutLinesResult).response.hasErrors) {
                            ErrorLogger.logRequestError(request, updateCheckoutLinesResult, "Shopify", "updateShippingLines", null);
                            callback2.onResult(false, ((GraphError) ((Result.ShopifySuccess) updateCheckoutLinesResult).response.errors.get(0)).message);
                        } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateCheckoutLinesResult).response.data).getShippingLineUpdate().get("checkoutUserErrors")).isEmpty()) {
                            ErrorLogger.logRequestError(request, updateCheckoutLinesResult, "Shopify", "updateShippingLines", null);
                            callback2.onResult(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateCheckoutLinesResult).response.data).getShippingLineUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                        } else {
                            CartModels.Checkout checkout = (CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateCheckoutLinesResult).response.data).getShippingLineUpdate().get("checkout");
                            // A success without a checkout still counts as a failure: false is
                            // reported with an empty message. On this path the callback runs
                            // before the error is logged.
                            if (checkout != null) {
                                // The returned checkout becomes the application's current checkout
                                // before the caller is told.
                                BelritoApplication.instance.setCheckout(checkout);
                                callback2.onResult(true);
                            } else {
                                callback2.onResult(false, "");
                                ErrorLogger.logRequestError(request, updateCheckoutLinesResult, "Shopify", "updateShippingLines", null);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions while reading the response, such as a missing payload, give
                        // false with no message.
                        ErrorLogger.logRequestError(request, updateCheckoutLinesResult, "Shopify", "updateShippingLines", null);
                        callback2.onResult(false);
                    }
                } else {
                    ErrorLogger.logRequestError(request, updateCheckoutLinesResult, "Shopify", "updateShippingLines", null);
                    // Non-success results are taken to be ShopifyFailure and pass on their
                    // exception message.
                    callback2.onResult(false, ((Result.ShopifyFailure) updateCheckoutLinesResult).error.getMessage());
                }
                return Unit.INSTANCE;
        }
    }
}

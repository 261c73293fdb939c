/*
 * Turns the result of the Shopify updateEmail request into a yes-or-no answer for a
 * ResultCallback3, and caches the returned email on the application when there is one. Failed
 * results, responses with errors and any exception while reading the response are logged together
 * with the request and reported as false.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.storefront.CartModels;
import app.storefront.Result;

public final class EmailUpdateHandler implements Function1 {
    public final CartModels.ApiRequest context;
    public final ResultCallback3 listener;

    public EmailUpdateHandler(CartModels.ApiRequest context,
                              ResultCallback3 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object result) {
        CartModels.ApiRequest ctx = this.context;
        ResultCallback3 cb = this.listener;
        Result r = (Result) result;

        if (!(r instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(ctx, r, "Shopify", "updateEmail", null);
            cb.onResult(false);
        } else {
            try {
                if (((Result.ShopifySuccess) r).response.hasErrors) {
                    ErrorLogger.logRequestError(ctx, r, "Shopify", "updateEmail", null);
                    cb.onResult(false);
                } else {
                    CartModels.CheckoutData data =
                            (CartModels.CheckoutData) ((Result.ShopifySuccess) r).response.data;
                    // The callback still gets true when the response has no customer or no email.
                    // In that case the stored email is left as it was.
                    if (data != null && data.getCustomer() != null
                            && data.getCustomer().getEmail() != null) {
                        BelritoApplication.instance.setCustomerEmail(data.getCustomer().getEmail());
                    }
                    cb.onResult(true);
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(ctx, r, "Shopify", "updateEmail", null);
                cb.onResult(false);
            }
        }
        return Unit.INSTANCE;
    }
}

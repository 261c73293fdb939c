/*
 * Handles the Result of an applyDiscountCode request. A non-success Result is logged and reported
 * as failure with its error message. A success marked failed is logged and handed to a UiRunnable
 * on the UI thread, and non-empty checkoutUserErrors are logged and handed to a ShippingFormTask
 * on the UI thread. Otherwise the returned checkout is stored on the application instance and
 * passed to the listener with true.
 */
package app.shopify;

import android.app.Activity;

import app.actions.ShippingFormTask;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.UiRunnable;

import app.storefront.Result;
import app.storefront.CartModels.Checkout;
import app.storefront.CartModels.ApiRequest;
import app.storefront.CartModels.CheckoutData;

/**
 * Handles the result of applying a discount code to the checkout: reports
 * user errors, otherwise stores the returned checkout and passes it to the
 * listener.
 */
public final class ApplyDiscountResultHandler implements Function1 {
    public final ApiRequest options;
    public final Activity activity;
    public final ResultCallback3 listener;

    public ApplyDiscountResultHandler(ApiRequest options, Activity activity, ResultCallback3 listener) {
        this.options = options;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object input) {
        ApiRequest options = this.options;
        Activity activity = this.activity;
        ResultCallback3 listener = this.listener;
        Result result = (Result) input;
        if (result instanceof Result.ShopifySuccess) {
            try {
                // A success wrapper can still carry a failed flag; that case goes to the UI thread
                // through a UiRunnable built with the value 3 rather than calling the listener
                // directly.
                if (((Result.ShopifySuccess) result).result.failed) {
                    ErrorLogger.logRequestError(options, result, "Shopify", "applyDiscountCode", null);
                    activity.runOnUiThread(new UiRunnable(listener, result, 3));
                } else if (((Result.ShopifySuccess) result).result.value != null) {
                    // If this lookup yields null, the isEmpty call throws and the catch below
                    // reports false.
                    List userErrors = (List) ((CheckoutData) ((Result.ShopifySuccess) result).result.value).getFields().getField("checkoutUserErrors");
                    if (!userErrors.isEmpty()) {
                        ErrorLogger.logRequestError(options, result, "Shopify", "applyDiscountCode", null);
                        activity.runOnUiThread(new ShippingFormTask(listener, result, 1));
                    } else {
                        Checkout accountInfo = (Checkout) ((CheckoutData) ((Result.ShopifySuccess) result).result.value).getFields().getField("checkout");
                        // The checkout is stored app-wide before the listener runs, so code
                        // reacting to the callback already sees it.
                        BelritoApplication.instance.setAccount(accountInfo);
                        listener.onResult(true, accountInfo);
                    }
                }
            } catch (Exception e) {
                // Exceptions from the casts, the field lookups, setAccount or the listener itself
                // all end here; if the listener threw after receiving true, it now also receives
                // false.
                ErrorLogger.logRequestError(options, result, "Shopify", "applyDiscountCode", null);
                listener.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(options, result, "Shopify", "applyDiscountCode", null);
            listener.onResult(false, ((Result.ShopifyFailure) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}

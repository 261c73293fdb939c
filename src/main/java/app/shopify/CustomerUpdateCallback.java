/*
 * Serves two roles, chosen by the constructor used: turning the customer-update result into a
 * callback call, and receiving such a call on behalf of an edit-profile screen. Each constructor
 * leaves the other role's fields null. So invoke needs the checkout-and-callback constructor, and
 * onResult needs the fragment one.
 */
package app.shopify;

import android.app.Activity;
import android.text.TextUtils;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.graphql.GraphError;
import logging.Logger;
import app.storefront.CartModels;
import app.storefront.Result;

/**
 * Handles the Shopify customer update result: saves the returned customer locally on success, or
 * reports the first error. Made with the edit-profile screen, it is that screen's save result:
 * saved closes the screen, otherwise the storefront's message shows.
 */
public final class CustomerUpdateCallback implements Function1, ResultCallback3 {
    public final CartModels.ApiRequest checkout;
    public final ResultCallback3 callback;
    public final CommonEditProfileFragment fragment;

    public CustomerUpdateCallback(CartModels.ApiRequest checkout, ResultCallback3 callback) {
        this.checkout = checkout;
        this.callback = callback;
        this.fragment = null;
    }

    public CustomerUpdateCallback(CommonEditProfileFragment fragment) {
        this.checkout = null;
        this.callback = null;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CartModels.ApiRequest checkout = this.checkout;
        ResultCallback3 callback = this.callback;
        Result updateCustomerResult = (Result) obj;
        // Non-success results are treated as ShopifyFailure, and only the exception's message is
        // passed on.
        if (!(updateCustomerResult instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
            callback.onResult(false, ((Result.ShopifyFailure) updateCustomerResult).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            // Errors are checked in order: GraphQL errors first, then the mutation's
            // customerUserErrors. Only the first message of either list is reported.
            if (((Result.ShopifySuccess) updateCustomerResult).response.hasErrors) {
                ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
                callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) updateCustomerResult).response.errors.get(0)).message);
            } else if (((Result.ShopifySuccess) updateCustomerResult).response.data != null) {
                CartModels.CheckoutData checkout2 = (CartModels.CheckoutData) ((Result.ShopifySuccess) updateCustomerResult).response.data;
                checkout2.getClass();
                CartModels.CheckoutPayload checkoutUserErrors = (CartModels.CheckoutPayload) checkout2.get("customerUpdate");
                if (!((List) checkoutUserErrors.get("customerUserErrors")).isEmpty()) {
                    ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
                    callback.onResult(false, ((CartModels.UserError) ((List) checkoutUserErrors.get("customerUserErrors")).get(0)).getMessage());
                } else {
                    CartModels.CheckoutData checkout3 = (CartModels.CheckoutData) ((Result.ShopifySuccess) updateCustomerResult).response.data;
                    checkout3.getClass();
                    CartModels.Customer customer = (CartModels.Customer) ((CartModels.CheckoutPayload) checkout3.get("customerUpdate")).get("customer");
                    // Unlike the login path, names and email are saved exactly as returned,
                    // without turning null into an empty string.
                    ShopUtils.saveCustomer(customer.getId().id, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                    Logger.tag("response").info("success");
                    callback.onResult(true);
                }
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // Any exception while reading the response, such as a missing payload, ends in false
            // with no message. A receiver like onResult below then falls back to its generic text.
            ErrorLogger.logRequestError(checkout, updateCustomerResult, "Shopify", "updateCustomer", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Nothing happens if the fragment is no longer attached to an activity; otherwise the
        // reaction runs on the UI thread.
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (success) {
                activity.finish();
                return;
            }
            // The first result is shown only if it is a non-empty String. For example,
            // onResult(false, "Phone is invalid") shows that text, while onResult(false) or a
            // blank message shows the generic error string.
            String message = results != null && results.length > 0 && results[0] instanceof String && !TextUtils.isEmpty((String) results[0])
                    ? (String) results[0] : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showWarningDialog(activity.getString(R.string.alert_title_warning), message, null, null, true);
        });
    }
}

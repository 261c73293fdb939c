/*
 * Handles the result of the checkout note update. Errors are reported in order: the transport
 * failure, then the first GraphQL error, then the first checkoutUserErrors message. On success the
 * returned note is written into the application's shared ParamMap and passed to the callback.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graphql.ParamMap;
import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;

public final class UpdateNoteCallback implements Function1 {
    public final CartModels.ApiRequest checkout;
    public final ResultCallback3 callback;

    public UpdateNoteCallback(CartModels.ApiRequest checkout, ResultCallback3 callback) {
        this.checkout = checkout;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CartModels.ApiRequest checkout = this.checkout;
        ResultCallback3 callback = this.callback;
        Result updateNoteResult = (Result) obj;
        if (!(updateNoteResult instanceof Result.ShopifySuccess)) {
            ErrorLogger.logRequestError(checkout, updateNoteResult, "Shopify", "updateNote", null);
            callback.onResult(false, ((Result.ShopifyFailure) updateNoteResult).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            if (((Result.ShopifySuccess) updateNoteResult).response.hasErrors) {
                ErrorLogger.logRequestError(checkout, updateNoteResult, "Shopify", "updateNote", null);
                callback.onResult(false, ((GraphError) ((Result.ShopifySuccess) updateNoteResult).response.errors.get(0)).message);
            } else if (!((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateNoteResult).response.data).getNoteUpdate().get("checkoutUserErrors")).isEmpty()) {
                ErrorLogger.logRequestError(checkout, updateNoteResult, "Shopify", "updateNote", null);
                callback.onResult(false, ((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateNoteResult).response.data).getNoteUpdate().get("checkoutUserErrors")).get(0)).getMessage());
            } else {
                ParamMap paramMap = BelritoApplication.instance.paramMap;
                CartModels.Checkout checkoutInfo = (CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateNoteResult).response.data).getNoteUpdate().get("checkout");
                // The note is stored in responseData under the key that paramMap.getFieldName
                // gives for "note", so later readers of that map see the update. A null checkout
                // throws here and ends in the catch below.
                paramMap.responseData.put(paramMap.getFieldName("note"), checkoutInfo.getNote());
                // The callback gets the same note, read again from the response.
                callback.onResult(true, ((CartModels.Checkout) ((CartModels.CheckoutData) ((Result.ShopifySuccess) updateNoteResult).response.data).getNoteUpdate().get("checkout")).getNote());
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // Any exception while reading the response gives false with no message.
            ErrorLogger.logRequestError(checkout, updateNoteResult, "Shopify", "updateNote", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
    }
}

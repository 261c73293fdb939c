/*
 * Kotlin function adapter that receives a storefront query result and reports it to a
 * ResultCallback3.
 */
package network;

import app.shopify.ResultCallback3;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a tab page query's answer (the page, or failure) to its callback. */
public final class TabQueryCallback implements Function1<Object, Object> {
    final ResultCallback3 callback;

    public TabQueryCallback(ResultCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        // Success needs both a ShopifySuccess result and a response without GraphQL errors. Any
        // other result type, or any errors, reports false with no page.
        if (result instanceof Result.ShopifySuccess && !((Result.ShopifySuccess) result).response.hasErrors) {
            // Casts the response data to CartModels.ResponseData, so the query must be one whose
            // data has that type.
            callback.onResult(true, ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getPage());
        } else {
            callback.onResult(false);
        }
        // Function1 must return a value; Unit.INSTANCE is Kotlin's equivalent of void.
        return Unit.INSTANCE;
    }
}

/*
 * Checks a collections-by-ids query result. For a ShopifySuccess without errors, it posts an
 * ItemAppendTask to the main looper, which builds and stores the items and reports later. A
 * failure result, a response with errors, or any exception while checking or posting is logged
 * through ErrorLogger under getCollectionsByIds and reported at once as onChanged(false).
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.BooleanCallback;
import app.storefront.CartModels;
import app.storefront.Result;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of a collections-by-ids query.
 */
public final class CollectionsByIdsHandler2 implements Function1 {
    public final CartModels.OperationContext request;
    public final BooleanCallback callback;
    public final ArrayList collections;

    public CollectionsByIdsHandler2(CartModels.OperationContext request,
            BooleanCallback callback, ArrayList collections) {
        this.request = request;
        this.callback = callback;
        this.collections = collections;
    }

    @Override
    public final Object invoke(Object o) {
        CartModels.OperationContext request = this.request;
        BooleanCallback callback = this.callback;
        ArrayList collections = this.collections;
        Result result = (Result) o;
        if (result instanceof Result.ShopifySuccess) {
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(request, result, "Shopify", "getCollectionsByIds", null);
                    callback.onChanged(false);
                } else {
                    // The callback is not called here on success; ItemAppendTask calls it after
                    // BasketRepository finishes, and collections is filled on the main thread.
                    new Handler(Looper.getMainLooper()).post(new ItemAppendTask(result, collections, callback));
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(request, result, "Shopify", "getCollectionsByIds", null);
                callback.onChanged(false);
            }
        } else {
            ErrorLogger.logRequestError(request, result, "Shopify", "getCollectionsByIds", null);
            callback.onChanged(false);
        }
        return Unit.INSTANCE;
    }
}

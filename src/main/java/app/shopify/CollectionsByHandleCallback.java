/*
 * Receives the outcome of a collections-by-handle request as a Kotlin Function1. Only a success
 * without errors goes on: it is posted to CollectionLoadTask on the main looper. Failure results,
 * responses with errors and exceptions thrown while checking are logged and reported as false. The
 * method returns Unit.INSTANCE as the Kotlin function type requires.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.BooleanCallback;
import app.storefront.Result;
import app.storefront.CartModels.OperationContext;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByHandleCallback implements Function1 {

    public final OperationContext operationContext;
    public final BooleanCallback booleanCallback;
    public final ArrayList arrayList;

    @Override
    public final Object invoke(Object obj) {
        OperationContext operationContext = this.operationContext;
        BooleanCallback booleanCallback = this.booleanCallback;
        ArrayList arrayList = this.arrayList;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            // Anything thrown while inspecting the response or posting is treated like an error
            // response.
            try {
                if (((Result.ShopifySuccess) result).response.hasErrors) {
                    ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCollectionsByHandle", null);
                    booleanCallback.onChanged(false);
                } else {
                    // On this path booleanCallback is not called here; it is handed to
                    // CollectionLoadTask along with the result and the list.
                    new Handler(Looper.getMainLooper()).post(new CollectionLoadTask(result, booleanCallback, arrayList));
                }
            } catch (Exception e) {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCollectionsByHandle", null);
                booleanCallback.onChanged(false);
            }
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "getCollectionsByHandle", null);
            booleanCallback.onChanged(false);
        }
        return Unit.INSTANCE;
    }

    public CollectionsByHandleCallback(OperationContext operationContext, BooleanCallback booleanCallback, ArrayList arrayList) {
        this.operationContext = operationContext;
        this.booleanCallback = booleanCallback;
        this.arrayList = arrayList;
    }
}

/*
 * A Runnable that acts only for kind 0. A Shopify success without errors gives the listener true
 * and the data. Anything else is logged and gives the listener false with one message.
 */
package app.shopify;

import app.graphql.GraphError;
import app.storefront.CartModels;
import app.storefront.Result;

/** Merged small actions; kind 0 hands a mutation's answer to its listener: the data, or the first error's message. */
public final class MutationResultTask implements Runnable {
    public final Result result;
    public final CartModels.ApiRequest request;
    public final ResultCallback2 listener;
    public final int kind;

    public MutationResultTask(Result result, CartModels.ApiRequest request, ResultCallback2 listener, int kind) {
        this.result = result;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) return;
        // A success response can still carry GraphQL errors, so hasErrors is checked before
        // treating it as success.
        if (result instanceof Result.ShopifySuccess && !((Result.ShopifySuccess) result).response.hasErrors) {
            listener.onResult(true, ((Result.ShopifySuccess) result).response.data);
            return;
        }
        ErrorLogger.logRequestError(request, result, "Shopify", "mutation", null);
        // For a success with errors, only the first message is sent; two errors yield
        // errors[0].message alone. A result that is not a ShopifySuccess must be a ShopifyFailure,
        // or the cast throws.
        listener.onResult(false, result instanceof Result.ShopifySuccess
                ? ((GraphError) ((Result.ShopifySuccess) result).response.errors.get(0)).message : ((Result.ShopifyFailure) result).error.getMessage());
    }
}

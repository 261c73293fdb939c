/*
 * Turns a storefront Result into one callback call. The call reports success only when no error
 * message was found and a value was read; otherwise the request is logged and false goes out with
 * the message.
 */
package app.shopify;

import java.util.List;

import app.graphql.FieldBuilder;
import app.storefront.CartModels;
import app.storefront.Result;
import app.storefront.ShopifyResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Reports a storefront call: true with the named root field, or false with the first error (GraphQL or user error). */
public class StorefrontResultHandler implements Function1 {
    public final FieldBuilder<?> request;
    public final ResultCallback3 callback;
    /**
     * operation names the call in the error log; field is the root data field to read, or null to
     * take a CheckoutData's payload.
     */
    public final String operation, field;

    public StorefrontResultHandler(FieldBuilder<?> request, ResultCallback3 callback, String operation, String field) {
        this.request = request;
        this.callback = callback;
        this.operation = operation;
        this.field = field;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        Object value = null;
        String message = null;
        if (result instanceof Result.ShopifySuccess) {
            ShopifyResponse response = ((Result.ShopifySuccess) result).response;
            // GraphQL errors take precedence: only the first message is reported, and data is not
            // read at all.
            if (response.hasErrors) {
                message = response.errors.get(0).message;
            } else if (response.data != null) {
                // Example: field "nodes" reads data.get("nodes"); with a null field and data that
                // is not CheckoutData, the value stays null and the call is reported as failed.
                value = field != null ? response.data.get(field) : response.data instanceof CartModels.CheckoutData ? ((CartModels.CheckoutData) response.data).getPayload() : null;
                List<CartModels.UserError> errors = value instanceof CartModels.CheckoutPayload ? ((CartModels.CheckoutPayload) value).getUserErrors() : null;
                if (errors != null && !errors.isEmpty()) {
                    message = errors.get(0).getMessage();
                }
            }
        } else {
            message = ((Result.ShopifyFailure) result).error.getMessage();
        }
        // A response with no errors but null data gives neither a message nor a value, so it
        // reports false with the empty string.
        if (message == null && value != null) {
            callback.onResult(true, value);
        } else {
            ErrorLogger.logRequestError(request, result, "Shopify", operation, null);
            callback.onResult(false, message == null ? "" : message);
        }
        return Unit.INSTANCE;
    }
}

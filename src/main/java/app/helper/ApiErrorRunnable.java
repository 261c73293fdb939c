/*
 * In mode 1, logs a failed rich-text request with its product and language, then reports failure
 * to the listener.
 */
package app.helper;

import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;
import io.swagger.client.ApiException;

/** The app's merged runnable (obfuscated name); 1: a failed product rich-text request is logged and its listener told. */
public final class ApiErrorRunnable implements Runnable {
    final String productId, language;
    final ApiException exception;
    final ResultCallback listener;
    final int mode;

    public ApiErrorRunnable(String productId, ApiException exception, String language, ResultCallback listener, int mode) {
        this.productId = productId;
        this.exception = exception;
        this.language = language;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 1) return;
        // The context string joins both values; for example, product 12 in en gives "productId:12,
        // lang:en".
        ErrorLogger.logRequestError("productId:" + productId + ", lang:" + language, exception, "AppServer", "/api/integration/pdpRichText", null);
        // Called after logging, so the listener hears of the failure only once it is recorded.
        listener.onResult(false);
    }
}

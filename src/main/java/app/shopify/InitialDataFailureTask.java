/*
 * Logs a failed initial-data request with its exception and message under AppPlatform, then
 * reports failure with no payload to the callback.
 */
package app.shopify;

import io.swagger.client.ApiException;

public final class InitialDataFailureTask implements Runnable {
    public final ApiException error;
    public final String message;
    public final ResultCallback2 callback;

    public InitialDataFailureTask(ApiException apiException, String errorMessage, ResultCallback2 callback) {
        this.error = apiException;
        this.message = errorMessage;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiException apiException = this.error;
        String errorMessage = this.message;
        ResultCallback2 callback = this.callback;
        // Logging comes first, so the entry is recorded even if the callback throws.
        ErrorLogger.logRequestError("", apiException, "AppPlatform", "/api/config/initial-data", errorMessage);
        callback.onResult(false);
    }
}

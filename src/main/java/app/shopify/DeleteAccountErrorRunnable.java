/*
 * Reports a failed delete-account API call. run logs the request, the ApiException and accountId
 * with the endpoint path, then tells callback that the operation failed and passes the exception
 * message. All of its inputs are held in final fields, so it can be posted and run later.
 */
package app.shopify;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

public final class DeleteAccountErrorRunnable implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException error;
    public final String accountId;
    public final ResultCallback callback;

    public DeleteAccountErrorRunnable(CustomerInfoRequestDto request,
                                      ApiException error,
                                      String accountId,
                                      ResultCallback callback) {
        this.request = request;
        this.error = error;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestErrorLogger.logRequestError(request, error, "Shopney", "/api/config/deleteAccount", accountId);
        callback.onResult(false, error.getMessage());
    }
}

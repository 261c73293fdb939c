/*
 * Receives the outcome of the notification-delivered API call. Success and both progress hooks do
 * nothing. A failure is logged through ErrorLogger with the api object, the exception, the
 * "Shopney" source, the endpoint path and the device token, and is passed on to no one else.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.Map;

public class NotificationDeliveredCallback implements ApiCallback {
    public final NotificationEndpointsApi api;
    public final String deviceToken;

    public NotificationDeliveredCallback(NotificationEndpointsApi api, String deviceToken) {
        this.api = api;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        ErrorLogger.logRequestError(
                this.api, e, "Shopney", "/api/notification/delivered/", this.deviceToken);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
    }
}

/*
 * Reports the outcome of marking one notification as read. A failure is logged with the
 * notification id, the endpoint path and the origin label. Success and progress events are
 * ignored.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

public class NotificationReadCallback implements ApiCallback<Void> {
    public final String notificationId;
    /**
     * Origin label, passed unchanged to the error log.
     */
    public final String from;

    public NotificationReadCallback(AppInitializer appInitializer, String notificationId, String from) {
        this.notificationId = notificationId;
        this.from = from;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The id is prefixed with "notificationId:" so the log entry names what the logged string
        // is.
        ErrorLogger.logRequestError("notificationId:" + this.notificationId, e, "Vendora", "/api/notification/read/", this.from);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}

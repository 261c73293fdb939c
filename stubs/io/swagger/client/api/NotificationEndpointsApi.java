// Stand-in for the generated Swagger client's NotificationEndpointsApi: /api/notification, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.NotificationListPaginatedDto;

public class NotificationEndpointsApi {
    public final ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void registerDeviceAsync(String deviceToken, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(deviceToken, "deviceToken");
        // Answered in-process by BackendServer instead of over HTTP, and returns void rather than
        // the call object.
        apiClient.executeAsync(token -> BackendServer.registerDevice(token, deviceToken), callback);
    }

    public void getNotificationsAsync(Integer page, Integer size, ApiCallback<NotificationListPaginatedDto> callback)
            throws ApiException {
        apiClient.executeAsync(token -> BackendServer.notifications(token, page, size), callback);
    }

    public void notificationReadDoneAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId");
        apiClient.executeAsync(token -> BackendServer.markNotification(token, notificationId, true), callback);
    }

    public void notificationDeliveredDoneAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(notificationId, "notificationId");
        apiClient.executeAsync(token -> BackendServer.markNotification(token, notificationId, false), callback);
    }
}

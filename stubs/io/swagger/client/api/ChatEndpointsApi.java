// Stand-in for the generated Swagger client's ChatEndpointsApi: /api/chats and /api/chats/messages, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.List;

public class ChatEndpointsApi {
    public final ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void getChatsAsync(String deviceId, String visitorId, ApiCallback<List<Chat>> callback) throws ApiException {
        // Answered in-process by BackendServer rather than by an HTTP request as in the generated
        // client.
        apiClient.executeAsync(token -> BackendServer.chats(token, deviceId, visitorId), callback);
    }

    public void sendMessageAsync(String deviceId, String visitorId, String senderName, String text, ApiCallback<Message> callback)
            throws ApiException {
        ApiClient.require(text, "text");
        apiClient.executeAsync(token -> BackendServer.sendMessage(token, deviceId, visitorId, senderName, text), callback);
    }
}

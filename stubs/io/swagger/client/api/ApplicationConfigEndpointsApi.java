// Stand-in for the generated Swagger client's ApplicationConfigEndpointsApi: /api/config, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;

import java.util.List;

public class ApplicationConfigEndpointsApi {
    public final ApiClient apiClient;

    /**
     * Only this constructor exists, and the client sits in a public final field. The generated
     * Swagger client also has a no-argument constructor that takes the default ApiClient, and it
     * keeps the field private behind getApiClient and setApiClient. The same holds for every API
     * stub here.
     */
    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * This returns nothing, unlike the generated okhttp-gson client, whose Async methods return
     * the okhttp Call they queued, so callers here cannot keep or cancel the request. The same
     * holds for every Async method in these API stubs.
     */
    public void getInitialDataAsync(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        apiClient.executeAsync(token -> BackendServer.initialData(token, lang), callback);
    }

    public void getApplicationConfigsAsync(ApiCallback<List<MultiStoreDto>> callback) throws ApiException {
        apiClient.executeAsync(BackendServer::stores, callback);
    }

    public void deleteAccountAsync(CustomerInfoRequestDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.deleteAccount(token, body), callback);
    }
}

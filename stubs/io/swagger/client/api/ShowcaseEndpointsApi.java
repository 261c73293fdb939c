// Stand-in for the generated Swagger client's ShowcaseEndpointsApi: /api/showcasesV3, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.List;

public class ShowcaseEndpointsApi {
    public final ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void getShowcasesAsync(String lang, ApiCallback<List<ShowcaseItemDto>> callback) throws ApiException {
        // Served in-process by BackendServer, not fetched over HTTP.
        apiClient.executeAsync(token -> BackendServer.showcases(token, lang), callback);
    }
}

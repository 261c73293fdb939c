// Stand-in for the generated Swagger client's LoyaltyIntegrationEndpointsApi: /api/integration/loyalty, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

public class LoyaltyIntegrationEndpointsApi {
    public final ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initSmileAsync(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        ApiClient.require(body, "body");
        // Both methods here are answered through BackendServer rather than by sending an HTTP
        // request like the generated client.
        apiClient.executeAsync(token -> BackendServer.initSmile(token, body), callback);
    }

    public void initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback)
            throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.initLoyaltyLion(token, body), callback);
    }
}

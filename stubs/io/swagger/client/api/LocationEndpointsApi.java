// Stand-in for the generated Swagger client's LocationEndpointsApi: /api/location, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

public class LocationEndpointsApi {
    public final ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void getCurrencyRateAsync(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        ApiClient.require(body, "body");
        // Answered in-process by BackendServer, not by an HTTP request.
        apiClient.executeAsync(token -> BackendServer.currencyRate(token, body), callback);
    }
}

// Stand-in for the generated Swagger client's AuthenticationEndpointsApi: /authenticate and the preview app's /login/mobile, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

public class AuthenticationEndpointsApi {
    public final ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        ApiClient.require(body, "body");
        // Answered in-process by BackendServer, not over HTTP, and returns void, whereas the
        // generated client's async methods return the OkHttp call.
        apiClient.executeAsync(token -> BackendServer.authenticate(body), callback);
    }

    public void loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.loginMobile(body), callback);
    }
}

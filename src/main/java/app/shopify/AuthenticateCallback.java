/*
 * Handles the outcome of the authenticate call. On success, result.b() is stored in the
 * application instance's authToken and the same value is posted to the main thread through
 * ShopUtils.postToMainThread with DispatchType.INSTANCE. On failure, the request, the exception,
 * the endpoint path and the origin label are sent to ErrorLogger.logRequestError. The progress
 * callbacks do nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.List;
import java.util.Map;

import app.analytics.ShopUtils;

public class AuthenticateCallback implements ApiCallback<AuthenticateResponseDto> {
    public final AuthenticateDto authRequest;
    /**
     * Origin label, passed unchanged to the error log.
     */
    public final String from;

    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto authRequest, String from) {
        this.authRequest = authRequest;
        this.from = from;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorLogger.logRequestError(this.authRequest, e, "Vendora", "/authenticate", this.from);
    }

    @Override
    public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // authToken is assigned before the post, so code that reads it on the main thread after
        // the posted work runs already sees the new value.
        BelritoApplication.instance.authToken = result.b();
        ShopUtils.postToMainThread(result.b(), app.dispatch.DispatchType.INSTANCE);
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}

/*
 * An ApiCallback with no result value, whose four handlers are all empty. Failure, success and
 * progress reports therefore have no effect, and one stateless INSTANCE can be shared across
 * calls.
 */
package app.queries;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/**
 * Result of registering the device for a renewed customer session with the backend; start-up goes on either way.
 */
public class SessionRefreshedCallback implements ApiCallback<Void> {
    public static final SessionRefreshedCallback INSTANCE = new SessionRefreshedCallback();

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}

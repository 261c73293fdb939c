/*
 * Stateless callback for a registration call with no response body. Only onFailure acts, logging
 * the status code and the exception. Success and progress events are ignored.
 */
package app.dispatch;

import android.util.Log;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/** The device registration callback for a guest session: only a failure is acted on (logged). */
public final class DispatchType implements ApiCallback<Void> {
    public static final DispatchType INSTANCE = new DispatchType();

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // The status code follows the path in the message; for example, a 401 is logged as the
        // path followed by 401.
        Log.e("AppPlatform", "/api/notification/register " + statusCode, e);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> headers) {
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}

package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.List;
import java.util.Map;

/**
 * Receives one page of notifications and hands it, with its page number, to
 * NotificationPageConverter on the main thread; a failed request is reported to the callback there.
 */
public class NotificationListCallback implements ApiCallback<NotificationListPaginatedDto> {
    public final ResultCallback callback;
    public final int page;

    public NotificationListCallback(ResultCallback callback, int page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        new Handler(Looper.getMainLooper()).post(() -> this.callback.onResult(false));
    }

    @Override
    public void onSuccess(NotificationListPaginatedDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The page number travels with the result so the converter can tell which page arrived.
        new Handler(Looper.getMainLooper()).post(new NotificationPageConverter(result, this.callback, this.page));
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}

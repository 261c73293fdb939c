/*
 * Swagger ApiCallback for a product-detail rich-text request for one product id and language.
 * Failure posts an ApiErrorRunnable with the product id, exception, language and listener. Success
 * posts a PdpRichTextRunnable with the listener and the response DTO. Both go to the main looper,
 * so the listener is reached on the UI thread, and progress callbacks are ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.helper.ApiErrorRunnable;
import app.tasks.PdpRichTextRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;

import java.util.Map;

public class PdpRichTextApiCallback implements ApiCallback
{
    public final String productId;
    public final String language;
    public final ResultCallback listener;

    public PdpRichTextApiCallback(String productId, String language, ResultCallback listener)
    {
        this.productId = productId;
        this.language = language;
        this.listener = listener;
    }
    @Override
    public void onFailure(ApiException exception, int statusCode, Map headers)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ApiErrorRunnable(this.productId, exception, this.language, this.listener, 1));
        return;
    }
    @Override
    public void onSuccess(Object params, int statusCode, Map headers){
        // The body is cast to PdpRichTextResponseDto. A body of another type throws
        // ClassCastException on the calling thread before anything is posted.
        PdpRichTextResponseDto paramArray = (PdpRichTextResponseDto)params;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PdpRichTextRunnable(this.listener, paramArray, 1));
        return;
    }
    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done)
    {
        return;
    }
    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done)
    {
        return;
    }
}

/*
 * Swagger ApiCallback for a customer-info request built from a CustomerInfoRequestDto and an
 * email. Both outcomes are moved to the main thread. A failure posts a DeleteAccountErrorRunnable
 * carrying the dto, the exception, the email and the listener, while a success posts a runnable
 * built from the listener alone. Progress callbacks do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

public class CustomerInfoApiCallback implements ApiCallback
{
    public final CustomerInfoRequestDto dto;
    public final String email;
    public final ResultCallback listener;

    public CustomerInfoApiCallback(CustomerInfoRequestDto dto, String email, ResultCallback listener)
    {
        this.dto = dto;
        this.email = email;
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map headers)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DeleteAccountErrorRunnable(this.dto, exception, this.email, this.listener));
        return;
    }
    @Override
    public void onSuccess(Object accountResponse, int statusCode, Map headers)
    {
        // The success body is cast to Void and not used further; only the listener goes forward.
        Void accountResponseDto = (Void)accountResponse;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new com.google.android.exoplayer2.ui.v_2(this.listener, 4));
        return;
    }

    /**
     * Upload and download progress are ignored, so the listener never sees progress.
     */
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

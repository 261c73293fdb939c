/*
 * ApiCallback for the initial-data config request that moves both outcomes onto the main thread. A
 * failure becomes an InitialDataErrorTask carrying the exception, the key and the status code. A
 * success becomes a UiRunnable carrying the InitialDataConfigDto with the value 4. Upload and
 * download progress callbacks do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Map;

import app.ui.UiRunnable;

public class InitialDataCallback2 implements ApiCallback {
    public final AppInitializer owner;
    public final String key;

    public InitialDataCallback2(AppInitializer owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onFailure(ApiException paramApiException, int resCode, Map paramMap) {
        new Handler(Looper.getMainLooper()).post(new InitialDataErrorTask(this, paramApiException, this.key, resCode));
    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        new Handler(Looper.getMainLooper()).post(new UiRunnable(
            this,
            (InitialDataConfigDto) o, 4));
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}

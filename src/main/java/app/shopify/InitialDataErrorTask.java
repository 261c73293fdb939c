/*
 * Runs after the initial-data request fails and logs the error first. Unless the status is 401 or
 * the build is a preview build, it retries through AppInitializer while the owner's "initialData"
 * retry allowance lasts. Once that allowance is used up, it posts an InitialDataRestoreRunnable to
 * the main thread. A 401 or a preview build skips retrying and reports the failure directly.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.ShopUtils;

import io.swagger.client.ApiException;

import java.util.Objects;

public final class InitialDataErrorTask implements Runnable {
    public final InitialDataCallback2 callback;
    public final ApiException error;
    public final String body;
    public final int statusCode;

    public InitialDataErrorTask(InitialDataCallback2 initialDataCallback2, ApiException apiException, String errorBody, int code) {
        this.callback = initialDataCallback2;
        this.error = apiException;
        this.body = errorBody;
        this.statusCode = code;
    }

    @Override
    public final void run() {
        InitialDataCallback2 initialDataCallback2 = this.callback;
        ApiException apiException = this.error;
        String errorBody = this.body;
        int code = this.statusCode;
        Objects.requireNonNull(initialDataCallback2);
        ErrorLogger.logRequestError("", apiException, "AppPlatform", "/api/config/initial-data", errorBody);
        // A 500 in a normal build goes to the retry check; a 401 in any build goes straight to
        // reportFailure.
        if (code != 401 && !ShopUtils.isPreviewBuild()) {
            if (initialDataCallback2.owner.consumeRetry("initialData")) {
                AppInitializer.requestInitialData(initialDataCallback2.owner, code);
            } else {
                AppInitializer appInitializer = initialDataCallback2.owner;
                Objects.requireNonNull(appInitializer);
                new Handler(Looper.getMainLooper()).post(new InitialDataRestoreRunnable(appInitializer, apiException, code));
            }
        } else {
            AppInitializer.reportFailure(initialDataCallback2.owner, apiException, code);
        }
    }
}

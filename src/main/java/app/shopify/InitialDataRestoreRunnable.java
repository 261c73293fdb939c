/*
 * Restores the initial configuration from JSON cached under "initialDataJson" in the initializer's
 * preferences. It runs with an ApiException and status code stored at construction. If no JSON is
 * cached, or parsing or applying it throws, the initializer's listener, when set, receives
 * onFailure with that exception, that status code and a new ReviewFragmentCallback. Otherwise an
 * "initialData" analytics event is tracked and the parsed data goes to applyInitialData.
 */
package app.shopify;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import app.analytics.AnalyticsTracker;
import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;

public final class InitialDataRestoreRunnable implements Runnable {
    public final AppInitializer appInitializer;
    public final ApiException apiException;
    public final int statusCode;

    @Override
    public final void run() {
        AppInitializer appInitializer = this.appInitializer;
        ApiException apiException = this.apiException;
        int statusCode = this.statusCode;
        String string = appInitializer.prefs.getString("initialDataJson", null);
        // isEmpty covers both a missing key, which yields the null default, and a stored empty
        // string.
        if (TextUtils.isEmpty(string)) {
            ItemEventListener itemEventListener = appInitializer.listener;
            if (itemEventListener != null) {
                itemEventListener.onFailure(appInitializer, apiException, statusCode, new ReviewFragmentCallback(appInitializer));
                return;
            }
            // With no listener set, the failure is dropped without any report.
            return;
        }
        // The event is tracked before parsing, so it is recorded even when the cached JSON turns
        // out to be unreadable.
        AnalyticsTracker.getInstance().trackEvent("initialData");
        Gson gson = appInitializer.createGson();
        try {
            // applyInitialData runs inside the try, so exceptions it throws are reported to the
            // listener the same way as parse errors.
            appInitializer.applyInitialData(gson.fromJson(string, InitialDataConfigDto.class));
        } catch (Exception unused) {
            ItemEventListener itemEventListener2 = appInitializer.listener;
            if (itemEventListener2 != null) {
                itemEventListener2.onFailure(appInitializer, apiException, statusCode, new ReviewFragmentCallback(appInitializer));
            }
        }
    }

    public InitialDataRestoreRunnable(AppInitializer appInitializer, ApiException apiException, int statusCode) {
        this.appInitializer = appInitializer;
        this.apiException = apiException;
        this.statusCode = statusCode;
    }
}

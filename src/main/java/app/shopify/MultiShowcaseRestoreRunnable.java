/*
 * Restores the showcase list from JSON cached under "multiShowcaseJson" in the initializer's
 * preferences. If nothing is cached, the initializer's listener, when set, receives onFailure with
 * the stored exception, the status code and a new ReviewFragmentCallback. Otherwise a "showcase"
 * analytics event is tracked and the JSON is parsed into a list using the type captured by
 * ShowcaseItemListToken. A ShowcaseListRunnable is then run with that list and 3.
 */
package app.shopify;

import android.text.TextUtils;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;
import app.showcase.ShowcaseListRunnable;

public final class MultiShowcaseRestoreRunnable implements Runnable {
    public final AppInitializer appInitializer;
    public final ApiException apiException;
    public final int statusCode;

    @Override
    public final void run() {
        AppInitializer appInitializer = this.appInitializer;
        ApiException apiException = this.apiException;
        int statusCode = this.statusCode;
        String string = appInitializer.prefs.getString("multiShowcaseJson", null);
        // isEmpty treats a missing key, which yields the null default, the same as a stored empty
        // string.
        if (TextUtils.isEmpty(string)) {
            ItemEventListener itemEventListener = appInitializer.listener;
            if (itemEventListener != null) {
                itemEventListener.onFailure(appInitializer, apiException, statusCode, new ReviewFragmentCallback(appInitializer));
                return;
            }
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("showcase");
        Type type = new ShowcaseItemListToken(appInitializer).type;
        // Parsing is not wrapped in a try, so malformed cached JSON throws out of run instead of
        // reaching the listener.
        List showcaseList = (List) appInitializer.createGson().fromJson(string, type);
        // run() is called directly, so the showcase list is handled on the current thread and not
        // posted.
        new ShowcaseListRunnable(appInitializer, showcaseList, 3).run();
    }

    public MultiShowcaseRestoreRunnable(AppInitializer appInitializer, ApiException apiException, int statusCode) {
        this.appInitializer = appInitializer;
        this.apiException = apiException;
        this.statusCode = statusCode;
    }
}

/*
 * Restores the review sort options from JSON cached under "reviewSortJson". On success, the parsed
 * list is stored in the application instance's reviewSortList, "reviewSort" is removed from the
 * initializer's fetchedSections, and a refresh is requested on the main thread. If nothing is
 * cached, the initializer's listener, when set, receives onFailure with the stored exception, the
 * status code and a new ReviewFragmentCallback.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;

public final class ReviewSortRestoreRunnable implements Runnable {
    public final AppInitializer appInitializer;
    public final ApiException apiException;
    public final int statusCode;

    @Override
    public final void run() {
        AppInitializer appInitializer = this.appInitializer;
        ApiException apiException = this.apiException;
        int statusCode = this.statusCode;
        String string = appInitializer.prefs.getString("reviewSortJson", null);
        if (TextUtils.isEmpty(string)) {
            ItemEventListener itemEventListener = appInitializer.listener;
            if (itemEventListener != null) {
                itemEventListener.onFailure(appInitializer, apiException, statusCode, new ReviewFragmentCallback(appInitializer));
                return;
            }
            return;
        }
        AnalyticsTracker.getInstance().trackEvent("reviewSort");
        // The JSON is parsed as ArrayList<ReviewSortKey>, the type ReviewSortTypeToken captures.
        // The parse is not in a try, so malformed JSON throws out of run.
        BelritoApplication.instance.reviewSortList = (ArrayList) appInitializer.createGson().fromJson(string, new ReviewSortTypeToken(appInitializer).type);
        // The section is removed before refreshOnMainThread is called, so the refresh already sees
        // it gone from fetchedSections.
        appInitializer.fetchedSections.remove("reviewSort");
        appInitializer.refreshOnMainThread();
    }

    public ReviewSortRestoreRunnable(AppInitializer appInitializer, ApiException apiException, int statusCode) {
        this.appInitializer = appInitializer;
        this.apiException = apiException;
        this.statusCode = statusCode;
    }
}

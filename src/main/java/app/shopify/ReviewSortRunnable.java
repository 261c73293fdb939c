/*
 * Handles the review sort options result for AppInitializer. On success it keeps the options on
 * the application, saves them as JSON under reviewSortJson in the presenter's preferences, removes
 * reviewSort from fetchedSections and refreshes. On failure it fetches again while consumeRetry
 * allows it. Once retries are used up, it posts ReviewSortRestoreRunnable to the main thread with
 * the exception and status code.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.util.ArrayList;

public final class ReviewSortRunnable implements Runnable {
    public final AppInitializer presenter;

    public final boolean success;

    public final Object[] results;

    public ReviewSortRunnable(AppInitializer presenter,
                              boolean success,
                              Object[] results) {
        this.presenter = presenter;
        this.success = success;
        this.results = results;
    }

    @Override
    public final void run() {
        if (success) {
            BelritoApplication.instance.reviewSortOptions = (ArrayList) results[0];
            Gson gson = presenter.createGson();
            String sorted = gson.toJson(results[0]);
            presenter.prefs.edit().putString("reviewSortJson", sorted).apply();
            presenter.fetchedSections.remove("reviewSort");
            presenter.refreshOnMainThread();
        } else if (presenter.consumeRetry("reviewSort")) {
            presenter.fetchReviewSort();
        } else {
            // On failure, results holds the ApiException at index 0 and the status code at index
            // 1.
            ApiException ex = (ApiException) results[0];
            int status = (int) results[1];
            new Handler(Looper.getMainLooper()).post(new ReviewSortRestoreRunnable(presenter, ex, status));
        }
    }
}

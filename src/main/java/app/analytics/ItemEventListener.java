package app.analytics;

import app.shopify.AppInitializer;
import app.callbacks.ReviewFragmentCallback;

/**
 * Listener for the start, done, failure with attempt number, retry and store-choice phases.
 */
public interface ItemEventListener {
    void onStartUp();
    void onDone();
    void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback);
    void onRetry();
    void onStoreChoice();
}

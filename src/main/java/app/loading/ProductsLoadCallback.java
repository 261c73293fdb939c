/*
 * Flag callback for one start-up step. Success removes needProducts from the pending sections and
 * refreshes. Failure, when a listener is set, reports status 0 with a retry callback.
 */
package app.loading;

import app.analytics.FlagCallback;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;

/**
 * End of start-up's session products step: marks it done and continues, or reports the failure with a retry.
 */
public final class ProductsLoadCallback implements FlagCallback {
    public final AppInitializer owner;

    public ProductsLoadCallback(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onFlag(boolean success) {
        if (success) {
            // The key is removed before the refresh, so the refresh sees this step as finished.
            owner.fetchedSections.remove("needProducts");
            owner.refreshOnMainThread();
        } else if (owner.listener != null) {
            owner.listener.onFailure(owner, new Exception(), 0, new ReviewFragmentCallback(owner));
        }
    }
}

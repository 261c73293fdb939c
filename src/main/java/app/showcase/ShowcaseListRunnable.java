package app.showcase;

import java.util.List;

import app.shopify.AppInitializer;

/**
 * Merged small actions; selector 3 caches the loaded showcases and marks that start-up section done.
 */
public final class ShowcaseListRunnable implements Runnable {
    public final Object target;
    public final List<?> showcases;
    public final int selector;

    public ShowcaseListRunnable(Object target, List<?> showcases, int selector) {
        this.target = target;
        this.showcases = showcases;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 3) {
            AppInitializer initializer = (AppInitializer) target;
            initializer.prefs.edit().putString("multiShowcaseJson", initializer.createGson().toJson(showcases)).apply();
            initializer.fetchedSections.remove("showcase");
            initializer.refreshOnMainThread();
        }
    }
}

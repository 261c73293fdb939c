package app.shopify;

/**
 * Reloads stored data for the holder's initializer when run. TranslationCallback posts it to the main
 * thread.
 */
public class RefreshRunnable implements Runnable {
    public final AppInitializer.ResultHolder holder;

    public RefreshRunnable(AppInitializer.ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AppInitializer.ResultHolder h = this.holder;
        AppInitializer.loadStoredData(h.initializer);
    }
}

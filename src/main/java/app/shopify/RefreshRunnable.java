package app.shopify;

/**
 * Reloads stored data for the holder's owner when run. TranslationCallback posts it to the main
 * thread.
 */
public class RefreshRunnable implements Runnable {
    public final ShopifyUtils.ResultHolder holder;

    public RefreshRunnable(ShopifyUtils.ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ShopifyUtils.ResultHolder h = this.holder;
        ShopifyUtils.loadStoredData(h.owner);
    }
}

/*
 * Callback that, once a request finishes, drops one product id from the manager's fetched
 * sections, then prunes missing showcase products and asks the manager to refresh on the main
 * thread. The success flag and arguments are ignored.
 */
package app.shopify;

public final class ProductRemovalCallback implements ResultCallback {
    public final AppInitializer manager;
    public final String productId;

    public ProductRemovalCallback(AppInitializer manager,String productId){
        this.manager = manager;
        this.productId = productId;
    }
    @Override
    public final void onResult(boolean success, Object[] args)
    {
        AppInitializer manager = this.manager;
        String productId = this.productId;
        // The contains check only avoids a needless remove; an id that is absent is simply
        // skipped.
        if (manager.fetchedSections.contains(productId)) {
            manager.fetchedSections.remove(productId);
        }
        manager.removeMissingShowcaseProducts();
        manager.refreshOnMainThread();
    }
}

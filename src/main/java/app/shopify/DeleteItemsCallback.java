/*
 * Each time onFlag fires, whatever its value, posts a showcase tab event through AppInitializer
 * with the stored index and items.
 */
package app.shopify;

import app.analytics.FlagCallback;

import java.util.List;

public final class DeleteItemsCallback implements FlagCallback {
    public final int index;
    public final List items;

    public DeleteItemsCallback(int index, List items) {
        this.index = index;
        this.items = items;
    }

    @Override
    public final void onFlag(boolean b) {
        AppInitializer.postShowcaseTabEvent(this.index, this.items);
    }
}

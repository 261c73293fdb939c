/*
 * Posts a showcase tab event with the stored index and items only when onChanged receives true;
 * false does nothing.
 */
package app.shopify;

import app.analytics.BooleanCallback;

import java.util.List;

public final class ItemRemovalCallback implements BooleanCallback {
    public final int index;
    public final List items;

    public ItemRemovalCallback(int index, List items) {
        this.index = index;
        this.items = items;
    }

    @Override
    public final void onChanged(boolean b) {
        int index = this.index;
        List items = this.items;
        if (b) {
            AppInitializer.postShowcaseTabEvent(index, items);
        }
    }
}

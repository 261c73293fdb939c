/*
 * Stores products when enabled and otherwise reports false right away. When enabled, it opens and
 * closes a default Realm instance, then calls BasketRepository.saveProducts with the items and a
 * HashMapResultCallback holding itemMap and the callback. In that branch this task does not call
 * the callback itself.
 */
package app.shopify;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;

import java.util.HashMap;
import java.util.List;

public final class SyncTask implements Runnable {
    public final boolean enabled;
    public final List items;
    public final HashMap itemMap;
    public final BooleanCallback callback;

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        List items = this.items;
        HashMap itemMap = this.itemMap;
        BooleanCallback callback = this.callback;
        if (enabled) {
            io.realm.Realm.getDefaultInstance().close();
            BasketRepository.saveProducts(items, new HashMapResultCallback(itemMap, callback));
        } else {
            callback.onChanged(false);
        }
    }

    public SyncTask(boolean enabled, List items, HashMap itemMap, BooleanCallback callback) {
        this.enabled = enabled;
        this.items = items;
        this.itemMap = itemMap;
        this.callback = callback;
    }
}

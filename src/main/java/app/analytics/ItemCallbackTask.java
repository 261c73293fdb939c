/*
 * Saves a content page and hands it on. When useFirstItem is true it uses args[0], which must be a
 * ContentPage or the cast fails; otherwise it uses the fallback item. The callback gets true and
 * the saved page either way.
 */
package app.analytics;

import common.ContentPage;
import app.shopify.ResultCallback2;

public final class ItemCallbackTask implements Runnable {
    public final boolean useFirstItem;
    public final Object[] args;
    public final ResultCallback2 callback;
    public final ContentPage item;

    @Override
    public final void run() {
        if(useFirstItem) {
            AppPreferences.saveContentPage((ContentPage) args[0]);
            this.callback.onResult(true, args[0]);
        } else {
            AppPreferences.saveContentPage(item);
            this.callback.onResult(true, item);
        }
    }

    public ItemCallbackTask(boolean useFirstItem, Object[] args, ResultCallback2 callback, ContentPage item) {
        this.useFirstItem = useFirstItem;
        this.args = args;
        this.callback = callback;
        this.item = item;
    }
}

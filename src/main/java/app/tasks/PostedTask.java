/*
 * Stores a content page in the app preferences, then reports true with the same page to the
 * callback, so the callback runs only after the page is saved.
 */
package app.tasks;

import app.analytics.AppPreferences;
import app.shopify.ResultCallback2;
import common.ContentPage;

/** Posted to the main thread; kind 2 stores a content page and hands it to the callback. */
public final class PostedTask implements Runnable {
    public final Object item;
    public final ResultCallback2 callback;
    public final int kind;

    public PostedTask(Object item, ResultCallback2 callback, int kind) {
        this.item = item;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // item must be a ContentPage, otherwise the cast fails.
        AppPreferences.saveContentPage((ContentPage) item);
        callback.onResult(true, item);
    }
}

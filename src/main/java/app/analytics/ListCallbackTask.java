/*
 * Saves a top-menu list and hands it on. When useFirstItem is true it uses args[0], cast to List;
 * otherwise it uses the fallback list. The callback always gets true and the saved list, on
 * whichever thread runs this task.
 */
package app.analytics;

import java.util.List;

import app.shopify.ResultCallback2;

public final class ListCallbackTask implements Runnable {
    public final boolean useFirstItem;
    public final Object[] args;
    public final ResultCallback2 callback;
    public final List list;

    @Override
    public final void run() {
        if(useFirstItem) {
            AppPreferences.saveTopMenus((List) args[0]);
            this.callback.onResult(true, args[0]);
        } else {
            AppPreferences.saveTopMenus(list);
            this.callback.onResult(true, list);
        }
    }

    public ListCallbackTask(boolean useFirstItem, Object[] args, ResultCallback2 callback, List list) {
        this.useFirstItem = useFirstItem;
        this.args = args;
        this.callback = callback;
        this.list = list;
    }
}

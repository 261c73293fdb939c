package app.analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback2;

/**
 * Applies order translation updates to the list and passes it on.
 */
public final class OrderSyncCallback implements ResultCallback2 {
    public final ArrayList sourceItems;
    public final List items;
    public final ResultCallback2 callback;

    public OrderSyncCallback(ArrayList arrayList, List list, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.items = list;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        ArrayList arrayList = this.sourceItems;
        List list = this.items;
        ResultCallback2 callback = this.callback;
        if (success) {
            // args[0] must be a JSONObject when success is true.
            WeglotTranslator.applyOrderUpdates(list, WeglotTranslator.parseUpdates((JSONObject) args[0], arrayList));
            callback.onResult(true, list);
            return;
        }
        // Failure still reports true with the untouched list, so callers never see an error.
        callback.onResult(true, list);
    }
}

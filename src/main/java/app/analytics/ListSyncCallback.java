/*
 * Parses the translation JSON against sourceItems, applies the updates to items in place, and
 * passes that list to the wrapped callback.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import translation.JsonUpdate;

public class ListSyncCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List items;
    public final ArrayList sourceItems;

    public ListSyncCallback(ArrayList arrayList, List list, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.items = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<JsonUpdate> updates = WeglotTranslator.parseUpdateList((JSONObject) args[0], this.sourceItems);
            List list = this.items;
            WeglotTranslator.applyListUpdates(list, updates);
            this.callback.onResult(true, list);
            return;
        }
        // Failure passes the unchanged list with true, so the receiver cannot tell the two cases
        // apart by the flag.
        this.callback.onResult(true, this.items);
    }
}

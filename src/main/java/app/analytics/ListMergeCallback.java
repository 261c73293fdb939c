/*
 * Applies a translation response to a list of translated collections, copies their content onto
 * the matching entries of a second list, and then passes that second list on.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.model.Collection2;
import app.shopify.ResultCallback2;

public final class ListMergeCallback implements ResultCallback2 {
    public final ArrayList sourceItems;
    public final ArrayList translatedItems;
    public final List items;
    public final ResultCallback2 callback;

    public ListMergeCallback(ArrayList arrayList, ArrayList arrayList2, List list, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.translatedItems = arrayList2;
        this.items = list;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        ArrayList arrayList = this.sourceItems;
        List list = this.translatedItems;
        List list2 = this.items;
        ResultCallback2 callback = this.callback;
        // Failure sends false with no arguments, while success sends true together with items.
        if (success) {
            System.currentTimeMillis();
            WeglotTranslator.applyCollectionUpdates(list, WeglotTranslator.parseUpdates((JSONObject) args[0], arrayList));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Collection2 translatedItem = (Collection2) it.next();
                // Copy the translated value onto every item with the same id
                for (Collection2 item : (List<Collection2>) list2) {
                    // Matching uses equals on getId, so a null id in translatedItems throws. For
                    // example, translated id 7 against item ids 7, 3, 7 updates the first and
                    // third items and leaves id 3 as it was. The nested loops cost the translated
                    // count times the item count.
                    if (translatedItem.getId().equals(item.getId())) {
                        item.setContent(translatedItem.getContent());
                    }
                }
            }
            System.currentTimeMillis();
            callback.onResult(true, list2);
            return;
        }
        callback.onResult(false);
    }
}

/*
 * Receives a translation response for one FastActions product, applies the parsed updates to that
 * product, and then hands the same product to the wrapped callback.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import model.FastActions;
import app.shopify.ResultCallback2;
import translation.JsonUpdate;

public class CartMergeCallback implements ResultCallback2 {
    public final ArrayList sourceItems;
    public final FastActions product;
    public final ResultCallback2 callback;

    public CartMergeCallback(ArrayList arrayList, FastActions product, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        ArrayList arrayList = this.sourceItems;
        FastActions product = this.product;
        ResultCallback2 callback = this.callback;
        // args[0] is read, as a JSONObject, only on success. A failed call passes the product on
        // unchanged but still reports true, so the receiver always gets a product.
        if (success) {
            ArrayList<JsonUpdate> updates = WeglotTranslator.parseUpdateList((JSONObject) args[0], arrayList);
            WeglotTranslator.applyFastActionsUpdates(product, updates);
            callback.onResult(true, product);
            return;
        }
        callback.onResult(true, product);
    }
}

/*
 * On success, args[0] must be a JSONObject; it is parsed against the source items and the updates
 * are written onto the FastActions. On failure the FastActions stay as they were. Either way the
 * callback gets true and the same FastActions object, so the result never shows whether the
 * translation failed.
 */
package app.analytics;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import model.FastActions;

/** Applies LangShop's answer to the quick actions, as CartMergeCallback does Weglot's; always reports true with them. */
public class ProductTranslationCallback implements ResultCallback2 {
    public final ArrayList sourceItems;
    public final FastActions product;
    public final ResultCallback2 callback;

    public ProductTranslationCallback(ArrayList sourceItems, FastActions product, ResultCallback2 callback) {
        this.sourceItems = sourceItems;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (success) WeglotTranslator.applyFastActionsUpdates(product, WeglotTranslator.parseUpdateList((JSONObject) args[0], sourceItems));
        callback.onResult(true, product);
    }
}

/*
 * Applies translated strings from a response to checkout line items. The JSON in args[0] is parsed
 * against sourceItems, and each matching update overwrites a title field before the list is passed
 * on.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.storefront.CartModels;
import app.graphql.ParamMap;
import app.shopify.ResultCallback2;
import translation.JsonUpdate;

public class CheckoutLineItemCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List lineItems;
    public final ArrayList sourceItems;

    public CheckoutLineItemCallback(ArrayList arrayList, List list, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.lineItems = list;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<JsonUpdate> updates = WeglotTranslator.parseUpdateList((JSONObject) args[0], this.sourceItems);
            List list = this.lineItems;
            for (JsonUpdate update : updates) {
                // Updates of any other type are skipped. update.index must be a valid position in
                // lineItems, or get throws.
                if (!update.type.equals("checkoutLineItem")) {
                    continue;
                } else if (update.field.equals("keyName")) {
                    String str = update.value;
                    ParamMap param = (CartModels.CartLine) list.get(update.index);
                    param.responseData.put(param.getFieldName("title"), str);
                } else if (update.field.equals("keyVariantType")) {
                    String str2 = update.value;
                    ParamMap param = ((CartModels.CartLine) list.get(update.index)).getVariant();
                    param.responseData.put(param.getFieldName("title"), str2);
                }
            }
            this.callback.onResult(true, list);
            return;
        }
        // On failure the untranslated list is passed on with true.
        this.callback.onResult(true, this.lineItems);
    }
}

/*
 * Applies translated text to order line items. WeglotTranslator merges the JSON in args[0] with
 * the items mapping, and each update of type "order" writes a title into the raw response data of
 * a line item or of its variant. The changed orders list is then passed on.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import app.storefront.CartModels;
import app.graphql.ParamMap;
import translation.JsonUpdate;

public class OrderJsonCallback implements ResultCallback2 {
    public final ArrayList items;
    public final List orders;
    public final ResultCallback2 callback;

    public OrderJsonCallback(ArrayList items, List orders, ResultCallback2 callback) {
        this.items = items;
        this.orders = orders;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // Failure also reports true, with the orders left as they were.
        if (success) {
            Iterator iterator = WeglotTranslator
                    .merge((JSONObject) args[0], items)
                    .iterator();

            while (iterator.hasNext()) {
                JsonUpdate update = (JsonUpdate) iterator.next();
                if (update.type.equals("order")) {
                    if (update.field.equals("keyName")) {
                        // update.index selects the order and update.variantIndex the line item
                        // edge, e.g. index 1 and variantIndex 0 retitle the first line item of the
                        // second order; the value is stored under the field name that getFieldName
                        // gives for "title".
                        ParamMap lineItem = ((CartModels.OrderLine) ((CartModels.OrderEdge) orders.get(update.index)).getNode().getLineItems().getEdges().get(update.variantIndex)).getNode();
                        lineItem.responseData.put(lineItem.getFieldName("title"), update.value);
                    } else if (update.field.equals("keyVariantType")) {
                        ParamMap variant = ((CartModels.OrderLine) ((CartModels.OrderEdge) orders.get(update.index)).getNode().getLineItems().getEdges().get(update.variantIndex)).getNode().getVariant();
                        variant.responseData.put(variant.getFieldName("title"), update.value);
                    }
                }
            }

            callback.onResult(true, orders);
        } else {
            callback.onResult(true, orders);
        }

    }
}

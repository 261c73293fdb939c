/*
 * Applies translated text to one product. Updates of type "product", produced by merging the JSON
 * in args[0] with the items mapping, set its name, its description, a variant type name or a
 * variant info name. The changed product is then passed on, and failure still reports true.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import model.Product;
import model.ProductModel;
import model.ProductVariantInfo;
import model.ProductVariantType;
import translation.JsonUpdate;

public class ProductJsonCallback implements ResultCallback2 {
    public final ArrayList items;
    public final Product product;
    public final ResultCallback2 callback;

    public ProductJsonCallback(ArrayList items, Product product, ResultCallback2 callback) {
        this.items = items;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            Iterator iterator = WeglotTranslator
                    .merge((JSONObject) args[0], items)
                    .iterator();

            while (iterator.hasNext()) {
                JsonUpdate update = (JsonUpdate) iterator.next();
                if (update.type.equals("product")) {
                    // update.index is ignored here. For keyVariantType, variantIndex picks the
                    // variant type; for keyVariantInfo, variantIndex picks the model and infoIndex
                    // the info within it. For example, variantIndex 0 and infoIndex 2 rename the
                    // third info of the first model. An index past the end of a list throws.
                    if (update.field.equals("keyName")) {
                        product.setName(update.value);
                    } else if (update.field.equals("keyDesc")) {
                        product.setDescription(update.value);
                    } else if (update.field.equals("keyVariantType")) {
                        ((ProductVariantType) product.getVariantTypes().get(update.variantIndex)).setName(update.value);
                    } else if (update.field.equals("keyVariantInfo")) {
                        ((ProductVariantInfo) ((ProductModel) product.getModels().get(update.variantIndex)).getVariantInfos().get(update.infoIndex)).setName(update.value);
                    }
                }
            }

            callback.onResult(true, product);
        } else {
            callback.onResult(true, product);
        }

    }
}

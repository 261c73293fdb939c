/*
 * Applies translated text to a list of products; MainThreadResultCallback runs it on the main
 * looper. Updates of type "product", from merging the JSON in args[0] with fieldMappings, set
 * product names, descriptions and variant names. The changed list then goes to the callback.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import model.Product;
import model.ProductModel;
import model.ProductVariantInfo;
import model.ProductVariantType;
import translation.JsonUpdate;

public final class ProductUpdateRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    /**
     * Mapping list handed to WeglotTranslator.merge together with the response JSON to produce the
     * updates.
     */
    public final ArrayList fieldMappings;
    public final List productList;
    public final ResultCallback2 callback;

    @Override
    public final void run() {
        boolean success = this.success;
        // When success is true, args[0] must be a JSONObject, or the cast below throws.
        Object[] args = this.args;
        ArrayList fieldMappings = this.fieldMappings;
        List productList = this.productList;
        ResultCallback2 callback = this.callback;
        // On failure the list is passed on unchanged, still with true.
        if (success) {
            Iterator iterator = WeglotTranslator
                    .merge((JSONObject) args[0], fieldMappings)
                    .iterator();

            while (iterator.hasNext()) {
                JsonUpdate update = (JsonUpdate) iterator.next();
                if (update.type.equals("product")) {
                    // update.index picks the product in every case. For keyVariantType,
                    // variantIndex picks its variant type; for keyVariantInfo, variantIndex picks
                    // a model and infoIndex an info within it. For example, index 3, variantIndex
                    // 1 and infoIndex 0 rename the first info of the second model of the fourth
                    // product.
                    if (update.field.equals("keyName")) {
                        ((Product) productList.get(update.index)).setName(update.value);
                    } else if (update.field.equals("keyDesc")) {
                        ((Product) productList.get(update.index)).setDescription(update.value);
                    } else if (update.field.equals("keyVariantType")) {
                        ((ProductVariantType) ((Product) productList.get(update.index)).getVariantTypes().get(update.variantIndex)).setName(update.value);
                    } else if (update.field.equals("keyVariantInfo")) {
                        ((ProductVariantInfo) ((ProductModel) ((Product) productList.get(update.index)).getModels().get(update.variantIndex)).getVariantInfos().get(update.infoIndex)).setName(update.value);
                    }
                }
            }

            callback.onResult(true, productList);
        } else {
            callback.onResult(true, productList);
        }

    }

    public ProductUpdateRunnable(boolean success, Object[] args, ArrayList fieldMappings, List productList, ResultCallback2 callback) {
        this.success = success;
        this.args = args;
        this.fieldMappings = fieldMappings;
        this.productList = productList;
        this.callback = callback;
    }
}

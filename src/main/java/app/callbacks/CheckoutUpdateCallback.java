/*
 * Serves two roles, and the three generic fields are read differently in each. As a result
 * callback, target is a CommonBasketActivity and url and order are strings. As a collection-query
 * argument definition, target is a list of ProductFilter, url is a string and order is an
 * ApiResult. An instance built for one role throws ClassCastException if used in the other.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.ShopUtils;
import app.shopify.ResultCallback3;
import app.model.ApiResult;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import app.storefront.CartModels;
import tasks.ActivityTask;

public final class CheckoutUpdateCallback implements ResultCallback3, CartModels.CollectionQuery.ArgumentsDefinition {
    public final Object target;
    public final String url;
    public final Object order;

    public CheckoutUpdateCallback(Object target, String url, Object order) {
        this.target = target;
        this.url = url;
        this.order = order;
    }

    @Override
    public void onResult(boolean z, Object[] os) {
        CommonBasketActivity activity = (CommonBasketActivity) this.target;
        String url = this.url;
        String order = (String) this.order;
        int key = CommonBasketActivity.classInit;
        Objects.requireNonNull(activity);
        // ActivityTask kind 1 is queued on every result, success or failure, ahead of the
        // success-only work below.
        activity.runOnUiThread(new ActivityTask(activity, 1));
        if (z) {
            // Runs only on success and is queued after the task above, so the two run in that
            // order on the UI thread.
            activity.runOnUiThread(new com.appsflyer.internal.o_2(activity, url, order));
        }
    }

    public void define(CartModels.CollectionQuery.Arguments aVar) {
        List list = (ArrayList) this.target;
        String str = this.url;
        ApiResult apiResult = (ApiResult) this.order;

        // The limit is written first, before any filters or other arguments.
        aVar.setLimit(ShopUtils.getCartLimit());
        // A null list leaves out the filters field entirely, while an empty list still writes it
        // with empty brackets.
        if (list != null) {
            aVar.startField("filters");
            aVar.outer.builder.append('[');
            // The separator is empty for the first filter and a comma afterwards, so two filters
            // write [A,B] with no leading or trailing comma.
            String separator = "";
            for (CartModels.ProductFilter filter : (List<CartModels.ProductFilter>) list) {
                aVar.outer.builder.append(separator);
                filter.appendTo(aVar.outer.builder);
                separator = ",";
            }
            aVar.outer.builder.append(']');
        }
        aVar.setUrl(str);
        // apiResult must be non-null. Its reverse flag becomes the key and its sortKey, cast to
        // CollectionSortKeys, becomes the payload.
        aVar.setKey(apiResult.reverse);
        aVar.setPayload((CartModels.CollectionSortKeys) apiResult.sortKey);
    }
}

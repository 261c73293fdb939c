package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

import app.shopify.ResultCallback2;

/**
 * Refreshes the basket when the application already holds one; otherwise loads the
 * basket from the first stored id, if there are stored ids.
 */
public final class BasketLoadCallback implements ResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketLoadCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonBasketActivity outer = activity;
        // The stored ids are used only when the application holds no basket.
        if (!BelritoApplication.instance.hasBasket()) {
            Set<String> basketIds = BelritoApplication.instance.getBasketIds();
            if (basketIds != null) {
                // Only the first id is loaded; the set's order decides which one that is. An empty
                // set throws NoSuchElementException here.
                outer.loadBasket((String) basketIds.stream().findFirst().get(), true);
            }
        } else {
            outer.refreshBasket();
            outer.updateTotals();
        }
    }
}

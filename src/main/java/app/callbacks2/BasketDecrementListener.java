/*
 * Lowers a basket line's quantity by one when its minus button is tapped. It then saves the map,
 * updates the row's text, asks the basket activity to refresh, and reports one removed unit to
 * three analytics calls. The adapter's quantities map, keyed by the item at the bound position, is
 * shared with the increment, picker and remove handlers.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.AnalyticsTracker;
import app.analytics.ShopUtils;

import model.ProductModel;

public final class BasketDecrementListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final ProductModel item;

    public BasketDecrementListener(CommonBasketAdapter2 adapter, int position,
                                   CommonBasketAdapter2.BasketHolder holder, ProductModel item) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        CommonBasketAdapter2.BasketHolder holder = this.holder;
        ProductModel item = this.item;
        // Taps are ignored while the loading overlay is visible (0 is View.VISIBLE); a missing
        // overlay counts as not loading.
        if (adapter.loadingLayout == null || adapter.loadingLayout.getVisibility() != 0) {
            int quantity = adapter.quantities.get(adapter.items.get(position));
            // The quantity never drops below 1 here. At 1 the tap does nothing, so nothing is
            // saved and no analytics are sent. Example: 3 becomes 2, and each analytics call gets
            // a count of 1.
            if (quantity > 1) {
                quantity--;
                String qty = String.valueOf(quantity);
                adapter.quantities.put(adapter.items.get(position), quantity);
                // The whole map is handed to the application instance for saving on every tap, not
                // just the changed entry.
                BelritoApplication.instance.saveBasketQuantities(adapter.quantities);
                holder.quantityText.setText(qty);
                ((CommonBasketActivity) adapter.context).refreshBasket();
                AnalyticsTracker.getInstance().trackRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        1);
                AnalyticsTracker.getInstance().logRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        1);
                AnalyticsTracker.getInstance().sendRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        1);
            }
        }
    }
}

/*
 * Applies a quantity chosen in the picker to one basket line on the UI thread. It compares the
 * stored quantity with the new one and reports the difference to the three analytics add or remove
 * calls. It then writes the new value into the adapter's shared quantities map, saves it, redraws
 * the whole list and refreshes the basket activity.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.AnalyticsTracker;
import app.analytics.ShopUtils;

import model.ProductModel;

public final class BasketQuantityRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final int quantity;
    public final ProductModel item;

    public BasketQuantityRunnable(CommonBasketAdapter2 adapter, int position, int quantity, ProductModel item) {
        this.adapter = adapter;
        this.position = position;
        this.quantity = quantity;
        this.item = item;
    }

    @Override
    public final void run() {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        int quantity = this.quantity;
        ProductModel item = this.item;
        // Analytics fire only when the value changed; picking the current quantity still saves and
        // redraws but reports nothing.
        if (adapter.quantities.get(adapter.items.get(position)) != quantity) {
            // Increase path: old 2 and new 5 sends an add of 3. The old value must be above 0 to
            // take this branch.
            if (adapter.quantities.get(adapter.items.get(position)) > 0
                    && adapter.quantities.get(adapter.items.get(position)) < quantity) {
                AnalyticsTracker.getInstance().trackAddToCart(
                        item,
                        quantity - adapter.quantities.get(adapter.items.get(position)),
                        "basket");
                AnalyticsTracker.getInstance().logAddToCart(
                        item,
                        quantity - adapter.quantities.get(adapter.items.get(position)),
                        "basket");
                AnalyticsTracker.getInstance().sendAddToCart(
                        item,
                        quantity - adapter.quantities.get(adapter.items.get(position)),
                        "basket");
            } else {
                // Decrease path: old 5 and new 2 sends a removal of 3, computed as old minus new.
                AnalyticsTracker.getInstance().trackRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        adapter.quantities.get(adapter.items.get(position)) - quantity);
                AnalyticsTracker.getInstance().logRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        adapter.quantities.get(adapter.items.get(position)) - quantity);
                AnalyticsTracker.getInstance().sendRemoveFromCart(
                        ShopUtils.toProductId(item.getProductKey()),
                        ShopUtils.toVariantId(item.getVariantKey()),
                        adapter.quantities.get(adapter.items.get(position)) - quantity);
            }
        }
        // The map is written only after the analytics calls, because each delta above reads the
        // old stored value.
        adapter.quantities.put(adapter.items.get(position), quantity);
        BelritoApplication.instance.saveBasketQuantities(adapter.quantities);
        // The whole list is redrawn because this path, unlike the plus and minus buttons, does not
        // set the holder's text directly.
        adapter.notifyDataSetChanged();
        ((CommonBasketActivity) adapter.context).refreshBasket();
    }
}

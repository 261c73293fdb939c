/*
 * Raises a basket line's quantity by one on tap. It saves the whole quantities map through the
 * application instance, updates the row's text and refreshes the basket activity. It then reports
 * one added unit with the source "basket" to three analytics calls.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.AnalyticsTracker;

import model.ProductModel;

public final class BasketIncrementListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final ProductModel item;

    public BasketIncrementListener(CommonBasketAdapter2 adapter, int position,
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
        // Same loading guard as the other basket handlers: nothing happens while the overlay is
        // visible (0 is View.VISIBLE).
        if (adapter.loadingLayout == null || adapter.loadingLayout.getVisibility() != 0) {
            // Unlike the decrement handler there is no bound here; each tap adds one, so 2 becomes
            // 3.
            int quantity = adapter.quantities.get(adapter.items.get(position));
            quantity++;
            String qty = String.valueOf(quantity);
            adapter.quantities.put(adapter.items.get(position), quantity);
            BelritoApplication.instance.saveBasketQuantities(adapter.quantities);
            holder.quantityText.setText(qty);
            ((CommonBasketActivity) adapter.context).refreshBasket();
            AnalyticsTracker.getInstance().trackAddToCart(item, 1,
                    "basket");
            AnalyticsTracker.getInstance().logAddToCart(item, 1,
                    "basket");
            AnalyticsTracker.getInstance().sendAddToCart(item, 1,
                    "basket");
        }
    }
}

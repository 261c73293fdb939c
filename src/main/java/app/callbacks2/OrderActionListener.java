/*
 * Forwards a click on an order row to the adapter's onOrderClicked with the order captured at
 * construction, so each row needs its own listener instance.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

import app.storefront.CartModels;

public final class OrderActionListener implements View.OnClickListener {

    public final OrderShopifyAdapter adapter;
    public final CartModels.Order order;

    public OrderActionListener(OrderShopifyAdapter adapter, CartModels.Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        adapter.onOrderClicked(order);
    }
}

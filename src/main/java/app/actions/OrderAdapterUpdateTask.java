/*
 * Sets a new OrderShopifyAdapter on the order fragment's recycler view, built with the fragment's
 * activity and adapter mode.
 */
package app.actions;

import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.List;

import app.storefront.CartModels;

public final class OrderAdapterUpdateTask implements Runnable {
    public final CommonOrderCallback owner;
    public final boolean success;
    public final Object[] results;
    public final CartModels.OrdersConnection query;

    public OrderAdapterUpdateTask(CommonOrderCallback owner, boolean success, Object[] results, CartModels.OrdersConnection query) {
        this.owner = owner;
        this.success = success;
        this.results = results;
        this.query = query;
    }

    @Override
    public final void run() {
        // On success results[0] must be the order list; otherwise the orders already held by the
        // query are shown, so a failed fetch still displays them.
        if (this.success) {
            this.owner.fragment.recyclerView.setAdapter(new OrderShopifyAdapter((List) this.results[0], this.owner.fragment.getActivity(), this.owner.fragment.adapterMode));
        } else {
            this.owner.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(this.query.getOrders(), this.owner.fragment.getActivity(), this.owner.fragment.adapterMode));
        }
    }
}

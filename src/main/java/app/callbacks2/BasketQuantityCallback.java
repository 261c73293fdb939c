/*
 * Receives the quantity picked in the dialog and forwards it to a BasketQuantityRunnable, together
 * with the adapter, position and item it was built with. That runnable runs on the basket
 * activity's UI thread.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.IndexCallback;

import model.ProductModel;

public final class BasketQuantityCallback implements IndexCallback {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final ProductModel item;

    public BasketQuantityCallback(CommonBasketAdapter2 adapter, int position, ProductModel item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onSelect(int quantity) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        ProductModel item = this.item;
        ((CommonBasketActivity) adapter.context).runOnUiThread(new BasketQuantityRunnable(
                adapter, position, quantity, item));
    }
}

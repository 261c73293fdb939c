/*
 * Removes a basket line by passing its bound position to the basket activity's removeItem, unless
 * the adapter's loading overlay is visible.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import model.ProductModel;

public final class BasketRemoveListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final ProductModel item;

    public BasketRemoveListener(CommonBasketAdapter2 adapter, int position, ProductModel item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        ProductModel item = this.item;
        if (adapter.loadingLayout == null || adapter.loadingLayout.getVisibility() != 0) {
            CommonBasketActivity activity = (CommonBasketActivity) adapter.context;
            // return value is not used
            item.getProductId();
            // This listener changes no adapter state itself; everything is left to removeItem,
            // which gets the position captured when the listener was built.
            activity.removeItem(position);
        }
    }
}

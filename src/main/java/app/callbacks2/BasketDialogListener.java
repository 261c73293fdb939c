/*
 * Opens a quantity picker dialog for a basket line unless the adapter's loading overlay is
 * showing. The chosen value goes to a BasketQuantityCallback built from the same adapter, position
 * and item.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter2;

import app.analytics.AlertDialogHelper;

import model.ProductModel;

public final class BasketDialogListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final ProductModel item;

    public BasketDialogListener(CommonBasketAdapter2 adapter, int position, ProductModel item) {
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
            AlertDialogHelper helper = new AlertDialogHelper(adapter.context);
            // The position is the one captured when this listener was built, and the callback
            // applies the choice to that index.
            helper.showQuantityPicker(new BasketQuantityCallback(adapter, position, item));
        }
    }
}

/*
 * Finishes an add-to-cart attempt from the customize-product screen on the UI thread, always
 * dismissing the progress dialog first. On success every customization item is added to the cart,
 * a CartUpdatedEvent is posted, the basket screen opens and this screen closes. On failure,
 * handleAddFailure receives the items and the position.
 */
package app.callbacks;

import android.content.Intent;

import app.analytics.ShopUtils;
import app.events.CartUpdatedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomizeResultRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final ArrayList items;
    public final int position;

    public CustomizeResultRunnable(CustomizeProductDetailActivity activity, boolean success, ArrayList items, int position) {
        this.activity = activity;
        this.success = success;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        boolean succeeded = this.success;
        ArrayList itemList = this.items;
        int itemPosition = this.position;
        customizeProductDetailActivity.progressDialog.dismiss();
        if (succeeded) {
            Iterator it = itemList.iterator();
            while (it.hasNext()) {
                CustomizeProductDetailActivity.CustomizationItem item = (CustomizeProductDetailActivity.CustomizationItem) it.next();
                // Each item's variant id is converted to a variant GID before adding, with that
                // item's own quantity; an empty list adds nothing but still opens the basket.
                BelritoApplication.instance.addToCart(ShopUtils.toVariantGid(CustomizeProductDetailActivity.CustomizationItem.getVariantId(item)), item.getQuantity());
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdatedEvent());
            Class<?> activityClass = ShopUtils.getActivityClass("basket", false);
            customizeProductDetailActivity.startActivity(new Intent(customizeProductDetailActivity, activityClass));
            // finish runs after startActivity, so this screen is removed once the basket screen
            // has been launched.
            customizeProductDetailActivity.finish();
            return;
        }
        customizeProductDetailActivity.handleAddFailure(itemList, itemPosition);
    }
}

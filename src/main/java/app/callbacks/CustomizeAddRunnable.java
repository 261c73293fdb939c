/*
 * Finishes an add-to-cart attempt from the product customization screen, and always dismisses the
 * progress dialog first. On success it adds one unit of the variant, posts CartUpdatedEvent and
 * replaces this screen with the basket. On failure it hands the customization id, variant id and
 * quantity back to the activity.
 */
package app.callbacks;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.analytics.ShopUtils;

import app.events.CartUpdatedEvent;

public final class CustomizeAddRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean flag;
    public final long variantId;
    /**
     * This field holds the constructor's c_id, and position holds qty; neither stores a time or an
     * index.
     */
    public final long timestamp;
    public final int position;

    public CustomizeAddRunnable(CustomizeProductDetailActivity activity, boolean s, long vid,
                                long c_id, int qty) {
        this.activity = activity;
        this.flag = s;
        this.variantId = vid;
        this.timestamp = c_id;
        this.position = qty;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity self = this.activity;
        boolean ok = this.flag;
        long vid = this.variantId;
        long c_id = this.timestamp;
        int qty = this.position;
        self.progressDialog.dismiss();
        if (ok) {
            // The quantity added here is always 1; qty is used only on the failure path.
            BelritoApplication.instance.addToCart(ShopUtils.toVariantGid(String.valueOf(vid)), 1);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdatedEvent());
            Intent intent = new Intent(self,
                    ShopUtils.getActivityClass("basket", false));
            self.startActivity(intent);
            // Calling finish() after startActivity keeps the customization screen out of the back
            // stack once the item is in the cart.
            self.finish();
        } else {
            self.onAddToCartFailed(c_id, vid, qty);
        }
    }
}

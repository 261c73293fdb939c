/*
 * A runnable whose kind selects the action on target. Kind 0 shows the review list's loading view
 * and kind 1 reloads the shipping fragment. Any other kind closes the checkout web client's
 * activity and opens the screen for the current menu type.
 */
package app.callbacks;

import android.content.Intent;

import app.analytics.CheckoutWebViewClient;
import app.analytics.ShopUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ReviewShippingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ReviewShippingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CommonReviewListActivity) this.target).loadingView.setVisibility(0);
                return;
            case 1:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                int initMarker = CommonShippingFragment.INIT_MARKER;
                commonShippingFragment.reload();
                return;
            default:
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
                checkoutWebViewClient.activity.finish();
                Class<?> activityClass = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true);
                Intent intent = new Intent(checkoutWebViewClient.activity, activityClass);
                // The from extra is "review" in review mode and "order" otherwise; reviewMode must
                // be non-null because it is unboxed here.
                intent.putExtra("from", BelritoApplication.instance.reviewMode.booleanValue() ? "review" : "order");
                checkoutWebViewClient.activity.startActivity(intent);
                return;
        }
    }
}

/*
 * Handles clicks in one of two ways, chosen by kind. 0 tracks the opening of order tracking and
 * starts the tracking-info screen with the tracking URL. Any other value dismisses an alert dialog
 * and then runs a given action after a short delay.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;

import app.analytics.AlertDialogHelper;
import app.analytics.DispatchRunnable;
import app.analytics.EventTracker;
import java.util.Objects;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public OrderClickListener(Object target, Object value, int n) {
        this.kind = n;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonOrderDetailActivity activity = (CommonOrderDetailActivity) this.target;
                String str = (String) this.value;
                int key = CommonOrderDetailActivity.classInit;
                Objects.requireNonNull(activity);
                // The tracking event, with the order and URL, is recorded before navigation
                // starts.
                EventTracker.getInstance().trackOrderTrackingOpened(activity.order, str);
                Intent intent = new Intent(activity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", str);
                activity.startActivity(intent);
                return;
            default:
                AlertDialogHelper alertDialog = (AlertDialogHelper) this.target;
                Runnable action = (Runnable) this.value;
                alertDialog.builder.dialog.dismiss();
                // The no-argument Handler uses the calling thread's Looper. The action runs 500 ms
                // after the dismiss, wrapped in DispatchRunnable with 0.
                new Handler().postDelayed(new DispatchRunnable(action, 0), 500);
                return;
        }
    }
}

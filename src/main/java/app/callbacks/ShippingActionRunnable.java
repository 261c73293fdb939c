/*
 * Runs one of three UI actions, chosen by mode. Mode 0 leaves the basket for the activity that
 * matches the configured menu type. Mode 1 performs back navigation on a FragmentActivity. Any
 * other mode shows the please-fill message from the shipping fragment, with a callback object
 * built from that fragment.
 */
package app.callbacks;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import com.belrito.R;

/**
 * Consolidated runOnUiThread operations.
 */
public final class ShippingActionRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public ShippingActionRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) target;
                // The destination class is resolved from the menu type. The intent starts from
                // getCurrentActivity(), and that same activity is finished after startActivity, so
                // the current screen is removed once the new one is launched.
                Class<?> menuAct = ShopUtils.getActivityClass(ShopUtils.getMenuType(), true);
                Intent intent = new Intent(activity.getCurrentActivity(), menuAct);
                // "review" is passed only when a customer is stored; otherwise "order".
                intent.putExtra("from",
                        BasketRepository.getUser(io.realm.Realm.getDefaultInstance()) != null
                                ? "review" : "order");
                activity.getCurrentActivity().startActivity(intent);
                ((BelritoBaseActivity) activity.getCurrentActivity()).finish();
                break;
            case 1:
                ((FragmentActivity) target).onBackPressed();
                break;
            default:
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // The message is read through the fragment's resources, and the dialog is hosted
                // by getHostActivity() rather than by the fragment.
                new AlertDialogHelper(fragment.getHostActivity()).showMessage(
                        fragment.getResources().getString(R.string.application_alert_message_please_fill),
                        fragment.getString(R.string.button_title_ok).toUpperCase(),
                        new com.google.android.exoplayer2.ui.b0_2(fragment, 4), false);
                break;
        }
    }
}

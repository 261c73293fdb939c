/*
 * Performs one of four actions, chosen by kind. 0 reloads the basket and refreshes the checkout
 * button. 1 signs out and posts a TabSwitchEvent. 2 shows an alert dialog for the shipping
 * fragment. Any other value runs a wrapped Runnable. The target is cast by kind, so it must match
 * the kind.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.callbacks.ReviewShippingRunnable;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import app.events.TabSwitchEvent;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                int key = CommonBasketActivity.classInit;
                // The checkout button is updated after the basket load in the same call.
                activity.loadBasket();
                activity.updateCheckoutButton();
                return;
            case 1:
                CommonProfileFragment fragment = (CommonProfileFragment) this.target;
                int key2 = CommonProfileFragment.classInit;
                Objects.requireNonNull(fragment);
                // Sign-out runs before the TabSwitchEvent is posted.
                ShopUtils.signOut();
                EventBus.getDefault().post(new TabSwitchEvent());
                return;
            case 2:
                BaseFragment baseFragment = (CommonShippingFragment) this.target;
                int key3 = CommonShippingFragment.classInit;
                // The dialog is built on the fragment's host activity and given
                // ReviewShippingRunnable with kind 1, true and null.
                new AlertDialogHelper(baseFragment.getHostActivity()).show(new ReviewShippingRunnable(baseFragment, 1), true, null);
                return;
            default:
                Runnable action = (Runnable) this.target;
                // Only this branch accepts a null target, which simply does nothing; the other
                // kinds would throw on null.
                if (action != null) {
                    action.run();
                }
                return;
        }
    }
}

/*
 * Runnable whose integer mode picks one of three deferred actions on an untyped target. Mode 0
 * posts a ProductModelEvent for a product with false. Mode 1 re-enables a shipping fragment's
 * action button and hides its checkout activity's loading view. Any other mode calls onCartUpdated
 * on a CartUpdateListener with null values and 0.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import model.ProductModel;

import app.analytics.CartUpdateListener;

import events.ProductModelEvent;

public final class PendingActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * The target must match the cast for the given mode, or run throws ClassCastException.
     */
    public PendingActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() { switch (mode) {

        case 0:
        {
            ProductModel master = (ProductModel) this.target;
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProductModelEvent(master, false));
            break;
        }

        case 1:
        {
            CommonShippingFragment fragment = (CommonShippingFragment) this.target;

            fragment.actionButton.setEnabled(true);
            ((CommonCheckoutActivity) fragment.getActivity()).loadingView.setVisibility(View.GONE);
            break;
        }

        default:
        {
            ((CartUpdateListener) this.target).onCartUpdated(null, null, null, null, null, 0);
        }

    }
    }
}

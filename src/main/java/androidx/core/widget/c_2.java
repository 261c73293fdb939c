package androidx.core.widget;

import app.analytics.CartUpdateListener;

/**
 * Merged small actions; selector 2: the shipping step's error was read, so its Continue works again and
 * the checkout's progress goes; selector 3 tells a product list listener that the page failed.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int selector;

    public c_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 2) {
            com.belrito.base.fragment.CommonShippingFragment fragment = (com.belrito.base.fragment.CommonShippingFragment) target;
            fragment.continueButton.setEnabled(true);
            if (fragment.getActivity() instanceof com.belrito.base.activity.CommonCheckoutActivity) {
                ((com.belrito.base.activity.CommonCheckoutActivity) fragment.getActivity()).progressLayout.setVisibility(android.view.View.GONE);
            }
        } else if (selector == 3) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        }
    }
}

/*
 * A Runnable that holds a target and a final selector. run tests 4, 6 and 7 in separate if
 * statements, so at most one of them matches; other values do nothing.
 */
package androidx.core.widget;

import app.shopify.AppInitializer;

/**
 * Merged small actions; selector 4 redraws the review list after a failed vote (its buttons open again), 6 hides the
 * keyboard when the shipping step's address card is tapped, 7 opens the app once start-up has no section left to fetch.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int selector;

    public d_2(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        // notifyDataSetChanged rebinds every row, so each review's buttons are drawn again from
        // the current data.
        if (selector == 4) {
            ((com.belrito.base.adapter.ReviewListAdapter) target).notifyDataSetChanged();
        }
        if (selector == 6) {
            // The shipping step's address card was tapped: the keyboard goes before another screen opens.
            app.analytics.ShopUtils.hideKeyboard(((com.belrito.base.fragment.CommonShippingFragment) target).getActivity());
        }
        if (selector == 7) {
            AppInitializer initializer = (AppInitializer) target;
            // While fetchedSections still has entries, run returns without opening the app and
            // sets up no retry of its own.
            if (initializer.fetchedSections.isEmpty()) {
                initializer.openApp();
            }
        }
    }
}

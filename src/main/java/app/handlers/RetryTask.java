/*
 * For kind 2, calls the shipping fragment's continueWith with the stored value; other kinds do
 * nothing.
 */
package app.handlers;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

/** Merged small actions; kind 2 runs the shipping step named by the value again. */
public final class RetryTask implements Runnable {
    public final BaseFragment fragment;
    public final String value;
    public final int kind;

    public RetryTask(BaseFragment fragment, String value, int kind) {
        this.fragment = fragment;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The fragment is stored as a BaseFragment and cast only here, so kind 2 requires a
        // shipping fragment.
        if (kind == 2) ((CommonShippingFragment) fragment).continueWith(value);
    }
}

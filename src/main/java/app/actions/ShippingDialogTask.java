/*
 * Shows one of two dialogs for the shipping fragment, chosen by kind: kind 0 shows a dialog given
 * a RetryTask built from the fragment and the String in data, and any other kind shows a message
 * dialog with an uppercased OK label and a NavigationRunnable.
 */
package app.actions;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.analytics.AlertDialogHelper;
import app.callbacks.NavigationRunnable;
import app.handlers.RetryTask;
import app.res.StringRes2;

public final class ShippingDialogTask implements Runnable {
    public final int kind;
    public final CommonShippingFragment fragment;
    public final Object data;

    public ShippingDialogTask(CommonShippingFragment fragment, Object data, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    BaseFragment f = (BaseFragment) this.fragment;
                    String str = (String) this.data;
                    new AlertDialogHelper(f.getSafeContext()).show(new RetryTask(f, str, 2), true, null);
                }
                break;

            default:
                {
                    Fragment f = (Fragment) this.fragment;
                    Object[] results = (Object[]) this.data;
                    // The message is the first element of the data array, which must be a String,
                    // or the generic error text when the array is null or empty; for example, a
                    // one-element array shows that element, while null or a zero-length array
                    // shows ann_error_has_occured.
                    new AlertDialogHelper(f.getContext()).showMessageDialog(results != null && results.length > 0 ? (String) results[0] : f.getString(StringRes2.ann_error_has_occured), f.getString(StringRes2.button_title_ok).toUpperCase(), new NavigationRunnable(f, 2), false);
                }
                break;
        }
    }
}

/*
 * Receives a search response and forwards the success flag and payload to a ListApplyRunnable, run
 * on the fragment's UI thread so the list is changed only from the main thread.
 */
package app.actions;

import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;

import app.shopify.ResultCallback2;

public class ListFetchCallback implements ResultCallback2 {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean showProgress;

    public ListFetchCallback(BaseListFragment fragment, View view, boolean showProgress) {
        this.fragment = fragment;
        this.view = view;
        this.showProgress = showProgress;
    }

    @Override
    public void onResult(boolean initialized, @Nullable Object... args) {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ListApplyRunnable(this, view, initialized, args, showProgress));
        }
    }
}

/*
 * Forwards a profile result to the UI thread by wrapping the fragment and the success flag in a
 * ProfileDeletionResultTask.
 */
package app.actions;

import com.belrito.base.fragment.CommonProfileFragment;

import app.shopify.ResultCallback2;

public final class ProfileResultCallback implements ResultCallback2 {

    public final CommonProfileFragment fragment;

    public ProfileResultCallback(CommonProfileFragment commonProfileFragment) {
        this.fragment = commonProfileFragment;
    }

    @Override
    public final void onResult(boolean z10, Object[] objArr) {
        CommonProfileFragment commonProfileFragment = this.fragment;
        // A fragment with no activity is detached, so the result is dropped instead of posted.
        if (commonProfileFragment.getActivity() != null) {
            commonProfileFragment.getActivity().runOnUiThread(new ProfileDeletionResultTask(commonProfileFragment, z10));
        }
    }
}

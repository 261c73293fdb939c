/*
 * Passes each API result to the UI thread through the fragment's activity, wrapped in a
 * DeferredUiTask with this listener and the code 3; a result that arrives while the fragment has
 * no activity is dropped.
 */
package app.category;

import app.analytics.ResponseCallback;

import app.callbacks2.DeferredUiTask;

import com.belrito.theme3.fragment.Theme3CategoryFragment;

import app.model.ApiResult;

/**
 * Callback that handles the API responses for {@link Theme3CategoryFragment}.
 */
public class CategoryResponseListener implements ResponseCallback {

    public final Theme3CategoryFragment fragment;

    public CategoryResponseListener(Theme3CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResult result) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DeferredUiTask(this, result, 3));
        }
    }

}

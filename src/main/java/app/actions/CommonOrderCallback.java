/*
 * Receives an orders result and, while the fragment is still attached to an activity, runs an
 * OrderAdapterUpdateTask on the UI thread that fills the fragment's list from the result or from
 * the query's own orders.
 */
package app.actions;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import app.shopify.ResultCallback2;
import app.storefront.CartModels;

public class CommonOrderCallback implements ResultCallback2 {
    public final CommonOrderFragment fragment;
    public final CartModels.OrdersConnection query;

    public CommonOrderCallback(CommonOrderFragment fragment, CartModels.OrdersConnection query) {
        this.fragment = fragment;
        this.query = query;
    }

    /** Shows the orders as loaded, without translated texts. */
    public void fetch(boolean success) {
        // No results are passed, so the varargs array is empty; with a false flag the task shows
        // the query's own orders.
        onResult(success);
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new OrderAdapterUpdateTask(this, success, results, this.query));
        }
    }
}

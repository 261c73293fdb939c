/*
 * Fills the address chooser's pick-up list once the locations load: results[0] replaces the
 * adapter's list, and the list is made visible.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;

import java.util.List;

import app.shopify.ResultCallback3;

/** The shop's pick-up locations for the checkout: the chooser's pick-up list shows them. */
public final class AddressCallback implements ResultCallback3 {
    public final CommonChooseAdressActivity activity;

    public AddressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A failed load leaves the list as it was, shown or hidden.
        if (!success) return;
        // The adapter and the view are touched only on the UI thread.
        activity.runOnUiThread(() -> {
            LocalPickUpAdapter adapter = (LocalPickUpAdapter) activity.pickUpListRv.getAdapter();
            adapter.locations = (List) results[0];
            adapter.notifyDataSetChanged();
            activity.pickUpListRv.setVisibility(View.VISIBLE);
        });
    }
}

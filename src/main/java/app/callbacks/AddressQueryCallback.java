package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.List;

import app.shopify.ResultCallback3;
import app.storefront.CartModels;
import app.uitasks.UiTaskRunnable;

/** Merged small callbacks; kind 1: the customer's addresses arrived, the chooser lists them (or says why not). */
public final class AddressQueryCallback implements ResultCallback3 {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public AddressQueryCallback(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (kind != 1) return;
        activity.runOnUiThread(success ? () -> activity.showAddresses((List<CartModels.MailingAddress>) results[0]) : new UiTaskRunnable(activity, results, 2));
    }
}

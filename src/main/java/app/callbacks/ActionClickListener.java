/*
 * Handles a view click by mode. Mode 0 posts an AddressDeleteRunnable in its own mode 0 to the
 * address adapter's activity, which asks the user to confirm deleting that address. Any other mode
 * opens the clicked ProductOption on the ShowcaseHost. target and item are untyped, so each branch
 * casts them, and a target or item of the wrong type for the mode throws ClassCastException when
 * clicked.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.analytics.ShowcaseHost;
import model.ProductOption;

/**
 * Consolidated OnClickListener implementations.
 * mode 0 = address delete click (CommonChooseAdressActivity).
 * default = showcase item click (ShowcaseHost).
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final Object item;
    public final int mode;

    public ActionClickListener(Object target, Object item, int mode) {
        this.target = target;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
                app.storefront.CartModels.MailingAddress address = (app.storefront.CartModels.MailingAddress) item;
                // runOnUiThread runs the confirmation at once when already on the UI thread and
                // queues it otherwise.
                adapter.activity.runOnUiThread(new AddressDeleteRunnable(adapter, address, 0));
                break;
            default:
                ShowcaseHost host = (ShowcaseHost) target;
                ProductOption product = (ProductOption) item;
                // Type, title and value are read from the option and passed separately, and the
                // whole option is passed as well.
                host.openProduct(product.getType(), product.getTitle(), product.getValue(), product);
                break;
        }
    }
}

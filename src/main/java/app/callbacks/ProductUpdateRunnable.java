/*
 * Runs on the outcome of a product change reached through a ProductDetailHolder. On success it
 * passes both values to the activity's updateProduct. On failure it shows an error alert whose OK
 * button runs MultiRunnable mode 0, which calls onBackPressed on the activity.
 */
package app.callbacks;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.ProductDetailHolder;

import app.analytics.AlertDialogHelper;

import res.StringRes;

/**
 * On success reloads the product in {@code CustomizeProductDetailActivity}; on failure
 * shows an error alert whose button closes the activity.
 */
public final class ProductUpdateRunnable implements Runnable {

    public final ProductDetailHolder owner;
    public final boolean success;
    /**
     * valueA and valueB are only read on success, where they go to updateProduct in that order
     * with 0 as the third argument.
     */
    public final long valueA;
    public final long valueB;

    public ProductUpdateRunnable(ProductDetailHolder owner, boolean success, long valueA, long valueB) {
        this.owner = owner;
        this.success = success;
        this.valueA = valueA;
        this.valueB = valueB;
    }

    @Override
    public void run() {
        ProductDetailHolder enclosing = owner;
        if (success) {
            // The activity is reached through owner.callback.activity; any null link on that chain
            // throws here.
            enclosing.callback.activity.updateProduct(valueA, valueB, 0);
        } else {
            CustomizeProductDetailActivity activity = enclosing.callback.activity;
            AlertDialogHelper helper = new AlertDialogHelper(activity);
            helper.showAlert(
                    activity.getString(StringRes.ann_error_has_occured),
                    enclosing.callback.activity.getString(StringRes.button_title_ok),
                    new MultiRunnable(enclosing.callback.activity, 0),
                    false);
        }
    }
}

/*
 * Handles the result of a discount request on the basket screen. It always hides the spinner and
 * refreshes the discount views. Then it takes one of three paths: reload the basket, wipe the
 * stored cart and reload, or show an invalid-discount alert.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;
import data.CartModel;
import app.res.DrawableResources;
import app.res.StringRes2;

import io.realm.Realm;

public final class BasketDiscountRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean clearCart;
    public final boolean invalidDiscount;
    public final Object[] errors;

    public BasketDiscountRunnable(CommonBasketActivity activity, boolean clearCart, boolean invalidDiscount, Object[] errors) {
        this.activity = activity;
        this.clearCart = clearCart;
        this.invalidDiscount = invalidDiscount;
        this.errors = errors;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean clearCart = this.clearCart;
        boolean invalidDiscount = this.invalidDiscount;
        Object[] errors = this.errors;
        activity.progressLayout.setVisibility(8);
        activity.updateDiscountViews();
        // clearCart takes precedence over invalidDiscount. The discount error row is hidden before
        // the basket reloads.
        if (clearCart) {
            activity.discountErrorLayout.setVisibility(8);
            activity.reloadBasket();
        } else if (invalidDiscount) {
            // Any transaction already open on this instance is committed first, because Realm
            // transactions cannot nest. All CartModel rows are then deleted in a transaction of
            // their own.
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.delete(CartModel.class);
            realm.commitTransaction();
            activity.reloadBasket();
        } else {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
            int i = DrawableResources.warning_icon;
            int i2 = StringRes2.application_alert_title_invalid_discount;
            String upperCase = activity.getString(i2).toUpperCase();
            // Falls back to the generic error text when errors is null or empty. Element 0 is cast
            // to String, so it must be a String or null.
            String string = (errors == null || errors.length <= 0) ? activity.getString(StringRes2.ann_error_has_occured)
                    : (String) errors[0];
            String upperCase2 = activity.getString(StringRes2.button_title_ok).toUpperCase();
            alertDialogHelper.showIconAlert(i, upperCase, string, upperCase2, null, false);
        }
    }
}

/*
 * Shows the outcome of one of two UI flows, chosen by the constructor that built the object. Kind
 * 0 reports a password reset: success opens a thank-you dialog whose OK button runs an
 * ActivityAction, and failure shows the first result message or a generic error. Kind 1 dismisses
 * an order item's dialog and, if asked, opens that product's detail screen. The payload and target
 * fields hold different types in each kind.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.analytics.AlertDialogHelper;
import app.analytics.DialogButtonListener;
import app.analytics.ShopUtils;
import helper.ActivityAction;
import java.util.Objects;
import app.res.StringRes2;
import res.DrawableRes;

public final class DialogRunnable implements Runnable {
    /**
     * Set only by the constructors: 0 for the password reset screen and 1 for the order item
     * holder.
     */
    public final int kind;
    /**
     * Holds an Object[] of messages for kind 0 and an AlertDialog for kind 1.
     */
    public final Object payload;
    public final boolean flag;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonForgotPasswordActivity commonForgotPasswordActivity = (CommonForgotPasswordActivity) this.target;
                boolean succeeded = this.flag;
                Object[] messages = (Object[]) this.payload;
                int forgotFlag = CommonForgotPasswordActivity.DEFAULT_FLAG;
                Objects.requireNonNull(commonForgotPasswordActivity);
                if (succeeded) {
                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper(commonForgotPasswordActivity);
                    ActivityAction activityAction = new ActivityAction(commonForgotPasswordActivity, 2);
                    // The dialog is built directly instead of through showAlert, so it can carry
                    // the order success icon and an uppercase thank-you title.
                    alertDialogHelper.builder = new BelritoAlertDialogBuilder(commonForgotPasswordActivity, BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_thank_you).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.reset_password_alert_message_success), null, null, DrawableRes.order_success_icon, -1);
                    // The positive button is styled, relabelled OK, given the ActivityAction
                    // listener and made visible, all after show.
                    alertDialogHelper.builder.show();
                    AlertDialogHelper.styleDialog(alertDialogHelper.builder, alertDialogHelper.context);
                    AlertDialogHelper.styleButton(alertDialogHelper.context, alertDialogHelper.builder.getPositiveButton());
                    alertDialogHelper.builder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase());
                    alertDialogHelper.builder.getPositiveButton().setOnClickListener(new DialogButtonListener(alertDialogHelper, activityAction, 0));
                    alertDialogHelper.builder.getPositiveButton().setVisibility(0);
                    return;
                }
                // For example, null or empty messages give the ann_error_has_occured string, while
                // {"Email not found"} gives that text. messages[0] is cast to String, so a first
                // element of another type throws.
                String message = (messages == null || messages.length <= 0) ? commonForgotPasswordActivity.getString(StringRes2.ann_error_has_occured) : (String) messages[0];
                new AlertDialogHelper(commonForgotPasswordActivity).showAlert(message, commonForgotPasswordActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                OrderDetailShopifyAdapter.ItemHolder itemHolder = (OrderDetailShopifyAdapter.ItemHolder) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                boolean openProduct = this.flag;
                int holderFlag = OrderDetailShopifyAdapter.ItemHolder.DEFAULT_FLAG;
                Objects.requireNonNull(itemHolder);
                // The dialog is dismissed in both cases; openProduct only decides whether the
                // product screen opens.
                alertDialog.dismiss();
                if (openProduct) {
                    Intent intent = new Intent(itemHolder.context, ShopUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", itemHolder.productId);
                    // The detail screen receives a one-item id list and position 0, so it shows
                    // only this product.
                    intent.putExtra("productIdList", new String[]{itemHolder.productId});
                    intent.putExtra("position", 0);
                    itemHolder.context.startActivity(intent);
                    return;
                }
                return;
        }
    }

    /**
     * succeeded selects between the thank-you dialog and the error alert in run.
     */
    public DialogRunnable(CommonForgotPasswordActivity commonForgotPasswordActivity, boolean succeeded, Object[] messages) {
        this.kind = 0;
        this.target = commonForgotPasswordActivity;
        this.flag = succeeded;
        this.payload = messages;
    }

    public DialogRunnable(OrderDetailShopifyAdapter.ItemHolder itemHolder, AlertDialog alertDialog, boolean openProduct) {
        this.kind = 1;
        this.target = itemHolder;
        this.payload = alertDialog;
        this.flag = openProduct;
    }
}

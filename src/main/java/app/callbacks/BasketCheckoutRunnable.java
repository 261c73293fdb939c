/*
 * Delivers the outcome of applying a code to the basket screen. On success it passes the code, its
 * discount-or-gift-card flag and the provider to onCodeApplied. On failure it shows a warning
 * dialog with an OK button.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.AlertDialogHelper;

import app.res.StringRes2;

public final class BasketCheckoutRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean flag;
    public final String text;
    public final boolean showDialog;
    public final String url;
    public final Object[] args;

    public BasketCheckoutRunnable(CommonBasketActivity activity, boolean ok, String text, boolean showDialog, String url, Object[] args) {
        this.activity = activity;
        this.flag = ok;
        this.text = text;
        this.showDialog = showDialog;
        this.url = url;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity self = this.activity;
        boolean ok = this.flag;
        String token = this.text;
        // The field named showDialog is passed on as the discount-or-gift-card flag, and the field
        // named url is passed on as the provider.
        boolean discountOrGiftCard = this.showDialog;
        String provider = this.url;
        Object[] args = this.args;
        if (ok) {
            self.onCodeApplied(token, discountOrGiftCard, provider);
        } else {
            {
                // The message starts as the generic error string, and a non-null first element of
                // args replaces it through String.valueOf. For example, args = {"Code expired"}
                // shows that text, while null or empty args keep the default.
                String detail = self.getString(StringRes2.ann_error_has_occured);
                if (args != null && args.length > 0 && args[0] != null) {
                    detail = String.valueOf(args[0]);
                }

                final String displayError = detail;
                // The dialog title is read from application resources and upper-cased before
                // display.
                new AlertDialogHelper(self)
                    .show(
                        BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase(),
                        displayError,
                        self.getString(StringRes2.button_title_ok), null, false);
            }
        }
    }
}

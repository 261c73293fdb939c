/*
 * Chooses one of three error alerts in PreviewConfigActivity from the code and the stored config.
 * Each alert gets a try-again button whose action is built from the callback with a different mode
 * number. The shop-web button's action is built from this runnable. Config is read from the
 * default Realm instance.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.activity.PreviewConfigActivity;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import res.StringRes;

/**
 * Shows an error alert in {@code PreviewConfigActivity}: a generic error with a retry button
 * for code 0, otherwise a connection error, which also offers the shop web link when a shop
 * URL is configured.
 */
public class PreviewErrorRunnable implements Runnable {

    public final PreviewConfigActivity activity;
    /**
     * 0 selects the generic error; any other value leads to one of the two connection-error
     * alerts.
     */
    public final int code;
    public final ReviewFragmentCallback callback;

    public PreviewErrorRunnable(PreviewConfigActivity activity, int code, ReviewFragmentCallback callback) {
        this.activity = activity;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (code == 0) {
            PreviewConfigActivity a = activity;
            AlertDialogHelper helper = new AlertDialogHelper(a.context);
            helper.showAlert(
                    a.getString(StringRes.ann_error_has_occured), activity.getString(StringRes.application_alert_button_title_try_again),
                    new com.google.android.exoplayer2.ui.f0_2(callback, 1), false);
        } else if (BasketRepository.findConfig(io.realm.Realm.getDefaultInstance()) != null &&
                !TextUtils.isEmpty(BasketRepository.getConfig(io.realm.Realm.getDefaultInstance()).getShopUrl())) {
            PreviewConfigActivity a = activity;
            AlertDialogHelper helper = new AlertDialogHelper(a.context);
            helper.showAlertWithAction(
                    a.getString(StringRes.no_connection_500_pop_up),
                    activity.getString(StringRes.application_alert_button_title_try_again),
                    new com.google.android.exoplayer2.ui.c0_2(callback, 4), true,
                    activity.getString(StringRes.no_connection_shop_web),
                    new com.google.android.exoplayer2.ui.o0_2(this, 3));
        } else {
            PreviewConfigActivity a = activity;
            AlertDialogHelper helper = new AlertDialogHelper(a.context);
            // With no config or no shop URL, the same connection message shows with only a retry
            // button.
            helper.showAlert(
                    a.getString(StringRes.no_connection_500_pop_up), activity.getString(StringRes.application_alert_button_title_try_again),
                    new DeferredActionRunnable2(callback, 2), false);
        }
    }
}

/*
 * Shows a connection-error dialog for the live-config screen after hiding its progress bar. Each
 * dialog has a try-again button wired to the retry callback. Which dialog appears depends on
 * errorCode and on the store settings read from the default Realm.
 */
package app.callbacks;

import android.text.TextUtils;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import com.belrito.R;

import com.belrito.base.activity.LiveConfigActivity;

public final class ConnectionErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int errorCode;
    public final ReviewFragmentCallback retry;

    public ConnectionErrorRunnable(LiveConfigActivity activity, int errorCode, ReviewFragmentCallback retry) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retry = retry;
    }

    @Override
    public final void run() {
        LiveConfigActivity liveConfigActivity = this.activity;
        int code = this.errorCode;
        ReviewFragmentCallback retryCallback = this.retry;
        liveConfigActivity.progressBar.setVisibility(4);
        // Code 0 gets the generic error text; any other code gets the no-connection message.
        if (code == 0) {
            new AlertDialogHelper(liveConfigActivity).showAlert(liveConfigActivity.getString(R.string.ann_error_has_occured), liveConfigActivity.getString(R.string.application_alert_button_title_try_again), new androidx.core.app.a_2(retryCallback, 3), false);
        } else if (BasketRepository.getStoreSettings(io.realm.Realm.getDefaultInstance()) == null || TextUtils.isEmpty(BasketRepository.getStoreSettings(io.realm.Realm.getDefaultInstance()).getWebsiteUrl())) {
            new AlertDialogHelper(liveConfigActivity).showAlert(liveConfigActivity.getString(R.string.no_connection_500_pop_up), liveConfigActivity.getString(R.string.application_alert_button_title_try_again), new androidx.core.app.a_2(retryCallback, 3), false);
        } else {
            new AlertDialogHelper(liveConfigActivity).showAlertWithAction(liveConfigActivity.getString(R.string.no_connection_500_pop_up), liveConfigActivity.getString(R.string.application_alert_button_title_try_again), new androidx.core.app.a_2(retryCallback, 3), true, liveConfigActivity.getString(R.string.no_connection_shop_web), new com.google.android.exoplayer2.ui.v_2(liveConfigActivity, 2));
        }
    }
}

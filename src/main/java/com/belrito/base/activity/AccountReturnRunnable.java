/*
 * Restores the address chooser after a failed change: the progress bar is hidden, the error is
 * shown in an alert with an upper-cased OK button, and the address list is loaded again.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;

import app.analytics.AlertDialogHelper;

/** The address book's change failed: its list is shown again, and the failure said. */
public final class AccountReturnRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;

    public AccountReturnRunnable(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        new AlertDialogHelper(activity).showMessage(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        activity.loadAddressList();
    }
}

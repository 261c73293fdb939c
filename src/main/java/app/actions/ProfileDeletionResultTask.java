/*
 * Shows the outcome of an account-deletion request: success signs the user out and shows a success
 * dialog that is handed ProfileDeletionSuccessTask.INSTANCE, while failure shows a generic warning
 * dialog and keeps the session.
 */
package app.actions;

import com.belrito.base.fragment.CommonProfileFragment;

import java.util.Objects;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import app.res.StringRes2;

public final class ProfileDeletionResultTask implements Runnable {
    public final CommonProfileFragment fragment;
    public final boolean success;

    public ProfileDeletionResultTask(CommonProfileFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public final void run() {
        CommonProfileFragment fragment = this.fragment;
        boolean success = this.success;
        Objects.requireNonNull(fragment);
        if (success) {
            // Sign-out happens before the dialog is built, so the session is gone whatever the
            // user does with the dialog.
            ShopUtils.signOut();
            new AlertDialogHelper(fragment.getSafeContext()).showSuccessDialog(fragment.getString(StringRes2.account_deletion_alert_message_success), null, ProfileDeletionSuccessTask.INSTANCE);
        } else {
            new AlertDialogHelper(fragment.getSafeContext()).showWarningDialog(fragment.getString(StringRes2.alert_title_warning), fragment.getString(StringRes2.ann_error_has_occured), null, null, false);
        }
    }
}

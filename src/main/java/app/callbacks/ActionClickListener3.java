/*
 * Dispatches a click to one of three screen actions, chosen by the kind given at construction, and
 * casts the stored target to the activity that kind expects. Kind 0 moves the address screen on
 * with "review". Kind 1 opens sign-up from the login screen. Any other kind validates and sends a
 * chat message. The target must match the kind, or the cast in onClick throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import app.analytics.AlertDialogHelper;
import app.analytics.ShopUtils;
import handlers.DefaultTask;
import resources.StringRes2;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the address screen, 1 for login, and any other value
     * for the message screen.
     */
    public final int kind;
    public final Object target;

    /**
     * Although the parameter type is BelritoBaseActivity, onClick casts the target to a specific
     * activity, so the caller must pass the subtype that matches kind.
     */
    public ActionClickListener3(BelritoBaseActivity belritoBaseActivity, int kind) {
        this.kind = kind;
        this.target = belritoBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                int addressFlag = CommonChooseAdressActivity.DEFAULT_FLAG;
                commonChooseAdressActivity.proceed("review");
                return;
            case 1:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                // The sign-up button is disabled before launching so that repeated taps do not
                // start several sign-up screens; this listener does not enable it again.
                commonLoginActivity.signUpButton.setEnabled(false);
                Intent intent = new Intent(commonLoginActivity, CommonSignUpActivity.class);
                intent.putExtra("from", commonLoginActivity.fromScreen);
                // Product extras are forwarded only when the login screen was reached from
                // "serviceManager", so sign-up receives the same product, category and variant
                // ids.
                if ("serviceManager".equals(commonLoginActivity.fromScreen)) {
                    intent.putExtra("productId", commonLoginActivity.getIntent().getStringExtra("productId"));
                    intent.putExtra("categoryId", commonLoginActivity.getIntent().getStringExtra("categoryId"));
                    intent.putExtra("shopifyProductId", commonLoginActivity.getIntent().getStringExtra("shopifyProductId"));
                    intent.putExtra("shopifyVariantId", commonLoginActivity.getIntent().getStringExtra("shopifyVariantId"));
                }
                // Request code 600 tags the sign-up result when it returns to the login activity.
                commonLoginActivity.startActivityForResult(intent, 600);
                return;
            default:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                int messageFlag = MessageScreenActivity.DEFAULT_FLAG;
                ShopUtils.hideKeyboard(messageScreenActivity);
                messageScreenActivity.userName = messageScreenActivity.nameInput.getText().toString();
                // A guest must enter a valid email, which is saved under "email" in preferences
                // before saveUser runs and a DefaultTask is posted; logged-in users skip this
                // step.
                if (!BelritoApplication.instance.loggedIn) {
                    if (!ShopUtils.isValidEmail(messageScreenActivity.emailInput.getText().toString())) {
                        // 0 is View.VISIBLE: the email error is shown and nothing is sent.
                        messageScreenActivity.emailError.setVisibility(0);
                        return;
                    }
                    // 8 is View.GONE, which hides any error left from an earlier attempt.
                    messageScreenActivity.emailError.setVisibility(8);
                    String email = messageScreenActivity.emailInput.getText().toString();
                    BelritoApplication.instance.preferences.edit().putString("email", email).apply();
                    messageScreenActivity.saveUser();
                    ShopUtils.postToMainThread(BelritoApplication.instance.handler, DefaultTask.INSTANCE);
                }
                // Name and message are checked after trimming, so whitespace-only input counts as
                // empty and shows the "please fill" alert. A guest's email has already been saved
                // by this point. The message is sent only when both fields hold text.
                if (TextUtils.isEmpty(messageScreenActivity.nameInput.getText().toString().trim())) {
                    new AlertDialogHelper(messageScreenActivity).showAlert(messageScreenActivity.getString(StringRes2.application_alert_message_please_fill), messageScreenActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                } else if (TextUtils.isEmpty(messageScreenActivity.messageInput.getText().toString().trim())) {
                    new AlertDialogHelper(messageScreenActivity).showAlert(messageScreenActivity.getString(StringRes2.application_alert_message_please_fill), messageScreenActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                } else {
                    messageScreenActivity.sendMessage();
                    return;
                }
        }
    }
}

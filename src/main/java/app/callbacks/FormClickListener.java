/*
 * Handles clicks for three form screens, chosen by kind: open forgot-password from login, close
 * the message screen, or save the edit-profile form. The save path checks the first and last names
 * and marks empty ones in red. It then builds a CustomerInput and sends it as a GraphQL mutation
 * through the app's graph client, using the stored user's access token.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.storefront.GraphCall;
import app.shopify.CustomerUpdateCallback;
import app.graphql.InputValue;
import app.storefront.CartModels;
import java.util.Objects;

public final class FormClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FormClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Activity activity = (CommonLoginActivity) this.target;
                int loginFlag = CommonLoginActivity.DEFAULT_FLAG;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, CommonForgotPasswordActivity.class));
                return;
            case 1:
                Activity messageActivity = (MessageScreenActivity) this.target;
                int messageFlag = MessageScreenActivity.DEFAULT_FLAG;
                messageActivity.finish();
                return;
            default:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                // Moving focus to focusView takes it away from the field being edited before the
                // field texts are read.
                commonEditProfileFragment.focusView.requestFocus();
                boolean valid = false;
                boolean firstNameValid;
                if (TextUtils.isEmpty(commonEditProfileFragment.firstNameInput.getText().toString())) {
                    // -65536 is opaque red (0xFFFF0000), so the label and underline of an empty
                    // field turn red; nothing here resets the colour after the field is filled.
                    commonEditProfileFragment.firstNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.firstNameLine.setBackgroundColor(-65536);
                    firstNameValid = false;
                } else {
                    firstNameValid = true;
                }
                if (TextUtils.isEmpty(commonEditProfileFragment.lastNameInput.getText().toString())) {
                    commonEditProfileFragment.lastNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.lastNameLine.setBackgroundColor(-65536);
                } else {
                    // valid becomes true only when both names are filled. For example, first "Ana"
                    // with an empty last name stays false; an empty first name with last "Lee"
                    // gives valid = firstNameValid = false; both filled gives true.
                    valid = firstNameValid;
                }
                if (valid) {
                    String firstName = String.valueOf(commonEditProfileFragment.firstNameInput.getText());
                    String lastName = String.valueOf(commonEditProfileFragment.lastNameInput.getText());
                    String phoneText = String.valueOf(commonEditProfileFragment.phoneInput.getText());
                    // An empty phone becomes null and is sent as an optional input. Otherwise
                    // phoneCountryCode is put in front of the formatted number; for example, "+90"
                    // and a formatted "5551234567" give "+905551234567".
                    String phone = !TextUtils.isEmpty(phoneText) ? commonEditProfileFragment.phoneCountryCode + commonEditProfileFragment.formatPhone(phoneText) : null;
                    CustomerUpdateCallback customerUpdateCallback = new CustomerUpdateCallback(commonEditProfileFragment);
                    // The result of getCurrentUser is dereferenced directly, so a stored user must
                    // exist before the form is saved.
                    String accessToken = BasketRepository.getCurrentUser(io.realm.Realm.getDefaultInstance()).getAccessToken();
                    CartModels.CustomerInput customerInput = new CartModels.CustomerInput();
                    customerInput.firstName = InputValue.value(firstName);
                    customerInput.lastName = InputValue.value(lastName);
                    customerInput.phone = InputValue.optional(phone);
                    // Without an access token, no mutation is sent and the click has no further
                    // effect.
                    if (accessToken != null) {
                        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.getCurrentLocale(), new ProductFetchCallback(accessToken, customerInput));
                        GraphCall call = BelritoApplication.instance.graphClient().mutateGraph(request);
                        // This second callback wraps both the request and the fragment-bound
                        // callback created above; the call is enqueued with it.
                        CustomerUpdateCallback mutationCallback = new CustomerUpdateCallback(request, customerUpdateCallback);
                        ((GraphCall) call).enqueue(mutationCallback);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

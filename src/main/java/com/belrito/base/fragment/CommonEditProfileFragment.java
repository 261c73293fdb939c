package com.belrito.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.analytics.AlertDialogHelper;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.graphql.FieldBuilder;
import app.graphql.InputValue;
import app.models.Customer;
import app.shopify.CustomerUpdateCallback;
import app.shopify.EmailUpdateHandler;
import app.shopify.ResultCallback2;
import app.storefront.CartModels;
import io.realm.Realm;

/** Edit profile: first and last name (required) and phone; and the account email. Saved with the storefront's customerUpdate. */
public class CommonEditProfileFragment extends BaseFragment {
    public static int DEFAULT_FLAG;
    public EditText firstNameInput, lastNameInput, phoneInput, emailInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);
        phoneInput = view.findViewById(R.id.phoneInput);
        emailInput = view.findViewById(R.id.emailInput);
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        firstNameInput.setText(customer.firstName);
        lastNameInput.setText(customer.lastName);
        phoneInput.setText(customer.phone);
        emailInput.setText(customer.email);
        view.findViewById(R.id.saveProfileButton).setOnClickListener(v -> save());
        view.findViewById(R.id.changeEmailButton).setOnClickListener(v -> changeEmail());
        return view;
    }

    public void save() {
        boolean valid = true;
        for (EditText input : new EditText[]{firstNameInput, lastNameInput}) {
            boolean empty = TextUtils.isEmpty(input.getText().toString().trim());
            input.setHintTextColor(empty ? Color.RED : Color.GRAY);
            valid &= !empty;
        }
        if (!valid) return;
        CartModels.CustomerInput input = new CartModels.CustomerInput();
        input.firstName = InputValue.of(firstNameInput.getText().toString().trim());
        input.lastName = InputValue.of(lastNameInput.getText().toString().trim());
        input.phone = InputValue.optional(TextUtils.isEmpty(phoneInput.getText()) ? null : phoneInput.getText().toString().trim());
        CartModels.ApiRequest request = update(input);
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new CustomerUpdateCallback(request, done()));
    }

    public void changeEmail() {
        CartModels.CustomerInput input = new CartModels.CustomerInput();
        input.email = InputValue.of(emailInput.getText().toString().trim());
        CartModels.ApiRequest request = update(input);
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new EmailUpdateHandler(request, done()));
    }

    CartModels.ApiRequest update(CartModels.CustomerInput input) {
        String token = BasketRepository.getUser(Realm.getDefaultInstance()).accessToken;
        return CartModels.createRequest(ShopUtils.directives(), m -> {
            m.field("customerUpdate(customerAccessToken:");
            FieldBuilder.appendQuotedString(m.builder, token);
            m.builder.append(",customer:");
            input.writeTo(m.builder);
            m.builder.append("){customer{id,firstName,lastName,email,phone},customerUserErrors{field,message}}");
        });
    }

    /** Closes the screen when saved; otherwise shows the storefront's message. */
    ResultCallback2 done() {
        return new ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    if (success) getActivity().finish();
                    else new AlertDialogHelper(getActivity()).showWarningDialog(getString(R.string.alert_title_warning),
                            results.length > 0 && !TextUtils.isEmpty((String) results[0]) ? (String) results[0] : getString(R.string.ann_error_has_occured), null, null, true);
                });
            }
        };
    }
}

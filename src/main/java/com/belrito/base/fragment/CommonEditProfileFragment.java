/*
 * Fills the edit-profile form from the stored customer: names, email and phone. The phone is split
 * by libphonenumber into the country picker and the national number field. Saving the form is
 * handed to FormClickListener and country changes to CallbackAdapter2. The helpers below give the
 * phone hint, strip the number to digits and copy the country code. The email change is sent
 * separately as its own customer mutation with the current user's access token.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;
import com.android.i18n.phonenumbers.Phonenumber;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.hbb20.CountryCodePicker;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.FormClickListener;
import app.callbacks.ProductFetchCallback;
import app.graphql.InputValue;
import app.media.CallbackAdapter2;
import app.models.Customer;
import app.shopify.CustomerUpdateCallback;
import app.shopify.EmailUpdateHandler;
import app.storefront.CartModels;
import io.realm.Realm;

/** Edit profile: first and last name (required) and phone with its country code (FormClickListener saves them); and the account email. */
public class CommonEditProfileFragment extends BaseFragment {
    public static int DEFAULT_FLAG;
    public EditText firstNameInput, lastNameInput, phoneInput, phoneNumberInput, emailInput;
    public TextView firstNameLabel, lastNameLabel, countryCodeText;
    public View firstNameLine, lastNameLine, focusView;
    public CountryCodePicker countryCodePicker;
    public String countryCode, phoneCountryCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        focusView = view.findViewById(R.id.editProfileFocus);
        firstNameInput = view.findViewById(R.id.firstNameInput);
        lastNameInput = view.findViewById(R.id.lastNameInput);
        firstNameLabel = view.findViewById(R.id.firstNameLabel);
        lastNameLabel = view.findViewById(R.id.lastNameLabel);
        firstNameLine = view.findViewById(R.id.firstNameLine);
        lastNameLine = view.findViewById(R.id.lastNameLine);
        // phoneInput and phoneNumberInput point to the same EditText, so writes through either
        // name change the one field.
        phoneInput = phoneNumberInput = view.findViewById(R.id.phoneInput);
        countryCodeText = view.findViewById(R.id.phoneCountryCode);
        countryCodePicker = view.findViewById(R.id.phoneCountryPicker);
        emailInput = view.findViewById(R.id.emailInput);
        // Register the country listener before showPhone sets the picker's country, so that change
        // also goes to CallbackAdapter2.
        countryCodePicker.setOnCountryChangeListener(new CallbackAdapter2(this));
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        firstNameInput.setText(customer.firstName);
        lastNameInput.setText(customer.lastName);
        emailInput.setText(customer.email);
        showPhone(customer.phone);
        view.findViewById(R.id.saveProfileButton).setOnClickListener(new FormClickListener(this, 2));
        view.findViewById(R.id.changeEmailButton).setOnClickListener(v -> changeEmail());
        return view;
    }

    /** The stored number's country goes to the picker, its national number to the field. */
    void showPhone(String phone) {
        countryCodePicker.setCountryForNameCode(countryCodePicker.getSelectedCountryNameCode());
        if (TextUtils.isEmpty(phone)) return;
        try {
            // A number with no leading + is read as belonging to the picker's current country. A
            // number with one keeps its own country code.
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phone, countryCodePicker.getSelectedCountryNameCode());
            // The country code is turned back into a region so the picker follows the stored
            // number: code 44 selects "GB".
            countryCodePicker.setCountryForNameCode(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(number.getCountryCode()));
            // The national number is a long, so any leading zero of the national part is not
            // shown.
            phoneInput.setText(String.valueOf(number.getNationalNumber()));
        } catch (Exception e) {
            // If parsing fails for any reason, the stored text is shown unchanged instead of
            // clearing the field.
            phoneInput.setText(phone);
        }
    }

    public void onCountryCodeChanged() {
        phoneCountryCode = countryCode;
    }

    /** The country's example number, as the field's hint. */
    public String getPhoneHint(String countryNameCode) {
        Phonenumber.PhoneNumber example = PhoneNumberUtil.getInstance().getExampleNumberForType(countryNameCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        // libphonenumber returns null when it has no mobile example for the region. In that case
        // the generic profile_phone text is used as the hint.
        return example == null ? getString(R.string.profile_phone) : PhoneNumberUtil.getInstance().format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    /** The number's digits only. */
    public String formatPhone(String phone) {
        // Everything but the digits 0 to 9 is removed: "(555) 123-4567" becomes "5551234567". A
        // leading + is dropped as well.
        return phone.replaceAll("[^0-9]", "");
    }

    public void refreshPhoneNumber() {
        // An empty field is left as it is, so its hint stays visible.
        if (!TextUtils.isEmpty(phoneNumberInput.getText())) phoneNumberInput.setText(formatPhone(phoneNumberInput.getText().toString()));
    }

    public void changeEmail() {
        CartModels.CustomerInput input = new CartModels.CustomerInput();
        // Only the email is set on the input, so this mutation sends no other profile field. The
        // address is trimmed first.
        input.email = InputValue.of(emailInput.getText().toString().trim());
        String token = BasketRepository.getCurrentUser(Realm.getDefaultInstance()).getAccessToken();
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.getCurrentLocale(), new ProductFetchCallback(token, input));
        // The request is enqueued without blocking. Its reply goes through EmailUpdateHandler,
        // which also holds the request, to CustomerUpdateCallback on this fragment.
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new EmailUpdateHandler(request, new CustomerUpdateCallback(this)));
    }
}

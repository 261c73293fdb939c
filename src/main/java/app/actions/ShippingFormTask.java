/*
 * Runs one of two jobs selected by mode. Mode 0 fills the shipping fragment's form. The email
 * comes from the stored user unless that user is ignored, missing or has no email, in which case
 * the saved "email" preference is used. Each non-null field of the address args is copied into its
 * input, and the country also updates the country code, adapter, picker and displayed name. Any
 * other mode reports the first checkout user error of a successful result, with HTML removed, to a
 * ResultCallback3 as a failure.
 */
package app.actions;

import android.text.Html;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.common.CountryAdapter;
import app.common.CountryCodeHolder;
import app.models.Customer;

import app.graphql.InputValue;

import java.util.List;

import app.shopify.ResultCallback3;
import app.analytics.BasketRepository;
import app.storefront.Result;
import app.storefront.CartModels;

public final class ShippingFormTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;

    public ShippingFormTask(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                CartModels.AddressArgs addressArgs = (CartModels.AddressArgs) this.payload;
                fragment.getClass();
                Customer userModel = BasketRepository.getUser(io.realm.Realm.getDefaultInstance());
                String str = "";
                // Example: ignoreStoredUser set to true with a stored user still falls back to the
                // preference. An empty preference leaves the email field blank.
                if (BelritoApplication.instance.ignoreStoredUser || userModel == null || TextUtils.isEmpty(userModel.getEmail())) {
                    if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                        str = BelritoApplication.instance.preferences.getString("email", "");
                    }
                } else {
                    str = userModel.getEmail();
                }
                fragment.emailInput.setText(str);
                // A null address args leaves every field except email as it was.
                if (addressArgs != null) {
                    InputValue stringField = addressArgs.address1;
                    if (stringField != null) {
                        fragment.address1Input.setText((CharSequence) stringField.value);
                    }
                    InputValue stringField2 = addressArgs.address2;
                    if (stringField2 != null) {
                        fragment.address2Input.setText((CharSequence) stringField2.value);
                    }
                    InputValue stringField3 = addressArgs.city;
                    if (stringField3 != null) {
                        fragment.cityInput.setText((CharSequence) stringField3.value);
                    }
                    InputValue stringField4 = addressArgs.country;
                    // Country also needs a non-null value, because that value is used below as a
                    // string code.
                    if (stringField4 != null && stringField4.value != null) {
                        String str2 = (String) stringField4.value;
                        CountryCodeHolder.countryCode = str2;
                        fragment.countryCode = str2;
                        fragment.setCountryAdapter(new CountryAdapter(fragment.getContext(), fragment.countryCode.replace("İ", "I")));
                        fragment.countryPicker.setDefaultCountryUsingNameCode(fragment.countryCode);
                        fragment.countryName = fragment.countryPicker.getDefaultCountryName();
                        fragment.countryInput.setText(fragment.countryName);
                    }
                    InputValue stringField5 = addressArgs.zip;
                    if (stringField5 != null) {
                        fragment.zipInput.setText((CharSequence) stringField5.value);
                    }
                    // The name is set only when both parts exist, joined by one space. 8192 is the
                    // input-type flag that capitalizes each word.
                    if (!(addressArgs.firstName == null || addressArgs.lastName == null)) {
                        fragment.nameInput.setInputType(8192);
                        fragment.nameInput.setText(String.format("%s %s", addressArgs.firstName.value, addressArgs.lastName.value));
                    }
                    InputValue stringField6 = addressArgs.province;
                    if (stringField6 != null) {
                        fragment.provinceInput.setText((CharSequence) stringField6.value);
                    }
                    InputValue stringField7 = addressArgs.phone;
                    if (stringField7 != null) {
                        fragment.phoneInput.setText((CharSequence) stringField7.value);
                        return;
                    }
                    return;
                }
                return;
            // The payload must be a successful Result whose checkout payload holds at least one
            // user error; any other shape throws here. Html.fromHtml turns markup in the message
            // into plain text before it is passed on.
            default:
                ((ResultCallback3) this.target).onResult(false, Html.fromHtml(((CartModels.UserError) ((List) ((CartModels.CheckoutData) ((Result.ShopifySuccess) ((Result) this.payload)).response.data).checkoutPayload().getField("checkoutUserErrors")).get(0)).getMessage()).toString());
                return;
        }
    }
}

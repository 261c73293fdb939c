package com.belrito.base.fragment;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.hbb20.CountryCodePicker;

import app.common.CountryAdapter;

/**
 * Checkout shipping step; the members start-up's callbacks use.
 */
public class CommonShippingFragment extends BaseFragment {
    public RecyclerView pickupRecyclerView;
    public EditText mCountryEditText, mCityEditText, mStateEditText, mZipEditText;
    public CountryAdapter selectedCountry;

    public void onCountrySelected(CountryAdapter country) {
        selectedCountry = country;
    }

    // -- checkoutapi
    public CountryCodePicker countryCodePicker;
    public TextView countryText;
    public String countryCode, countryName;

    public void setCountryAdapter(CountryAdapter country) {
        onCountrySelected(country);
    }

    // -- shipping step
    public app.storefront.CartModels.ShippingRates shippingRates;

    public void showShippingRates(app.storefront.CartModels.ShippingRates rates) {
        shippingRates = rates;
    }

    // -- j25
    public static int INIT_MARKER;

    public void reload() {
    }

    // -- j30
    public android.view.View continueButton;

    // -- j24
    public EditText emailInput, address1Input, address2Input, cityInput, zipInput, nameInput, provinceInput, phoneInput;
    public TextView countryInput;
    public CountryCodePicker countryPicker;
}

package com.belrito.base.fragment;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
}

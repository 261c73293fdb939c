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
    public static int classInit;

    /** The checkout screen holding this step. */
    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    public RecyclerView pickupRecyclerView;
    public EditText mCountryEditText, mCityEditText, mStateEditText, mZipEditText;
    public CountryAdapter selectedCountry;

    public void onCountrySelected(CountryAdapter country) {
        selectedCountry = country;
    }

    public CountryCodePicker countryCodePicker;
    public TextView countryText;
    public String countryCode, countryName;

    public void setCountryAdapter(CountryAdapter country) {
        onCountrySelected(country);
    }

    public app.storefront.CartModels.ShippingRates shippingRates;

    public void showShippingRates(app.storefront.CartModels.ShippingRates rates) {
        shippingRates = rates;
    }

    public static int INIT_MARKER;

    public void reload() {
    }

    public android.view.View continueButton;

    public EditText emailInput, address1Input, address2Input, cityInput, zipInput, nameInput, provinceInput, phoneInput;
    public TextView countryInput;
    public CountryCodePicker countryPicker;

    public EditText mAddressEditText, mEmailEditText;
    public android.widget.LinearLayout ratesLayout;
    public java.util.List<String> countries = new java.util.ArrayList<>();
    public String error;
    public CommonReviewFragment review;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(com.belrito.R.layout.fragment_common_shipping, container, false);
        mAddressEditText = v.findViewById(com.belrito.R.id.shippingAddress1);
        mCountryEditText = v.findViewById(com.belrito.R.id.shippingCountry);
        mEmailEditText = v.findViewById(com.belrito.R.id.shippingEmail);
        ratesLayout = v.findViewById(com.belrito.R.id.shippingRates);
        continueButton = v.findViewById(com.belrito.R.id.shippingContinue);
        continueButton.setOnClickListener(b -> saveAddress());
        app.storefront.CartModels.OperationContext q = app.storefront.CartModels.createQuery(app.analytics.ShopUtils.directives(), o -> o.field("shop").builder.append("{shipsToCountries}"));
        com.belrito.BelritoApplication.instance.graphClient().queryGraph(q).enqueue(new app.shopify.ShippingCountriesHandler(q, (ok, r) -> ui(() -> {
            if (!ok) return;
            for (Object c : ((app.storefront.CartModels.Shop) r[0]).getShipsToCountries()) countries.add(String.valueOf(c));
            if (mCountryEditText.getText().length() == 0 && !countries.isEmpty()) mCountryEditText.setText(countries.get(0));
        })));
        return v;
    }

    void ui(Runnable r) {
        if (getActivity() != null) getActivity().runOnUiThread(r);
    }

    boolean failed(boolean ok, Object[] r) {
        if (!ok) error = r != null && r.length > 0 ? String.valueOf(r[0]) : "";
        return !ok;
    }

    public void saveAddress() {
        error = null;
        ratesLayout.removeAllViews();
        app.storefront.CartModels.ApiRequest m = app.storefront.CartModels.createRequest(app.analytics.ShopUtils.directives(), new app.mutations.CheckoutEmailInput(mEmailEditText.getText().toString()));
        com.belrito.BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new app.shopify.CheckoutEmailCallback(m, (ok, r) -> ui(() -> {
            if (failed(ok, r)) return;
            app.shopify.ShopifyCheckoutApi.updateShippingAddress(mCountryEditText.getText().toString(), mAddressEditText.getText().toString(), (ok2, r2) -> ui(() -> {
                if (!failed(ok2, r2)) app.shopify.ShopifyCheckoutApi.fetchShopInfo(getActivity(), (ok3, r3) -> ui(() -> {
                    if (!failed(ok3, r3)) listRates((java.util.List<app.storefront.CartModels.ShippingRate>) r3[0]);
                }));
            }));
        })));
    }

    public void listRates(java.util.List<app.storefront.CartModels.ShippingRate> rates) {
        for (app.storefront.CartModels.ShippingRate rate : rates) {
            TextView row = new TextView(getActivity());
            row.setText(rate.getTitle() + " " + rate.getPrice().getAmount() + " " + rate.getPrice().getCurrencyCode());
            row.setOnClickListener(b -> chooseRate(rate));
            ratesLayout.addView(row);
        }
    }

    public void chooseRate(app.storefront.CartModels.ShippingRate rate) {
        shippingRates = new app.storefront.CartModels.ShippingRates();
        shippingRates.json = rate.json;
        app.storefront.CartModels.ApiRequest m = app.storefront.CartModels.createRequest(app.analytics.ShopUtils.directives(), new app.queries.CartFetchInput(shippingRates));
        com.belrito.BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new app.shopify.ShippingLinesCallback(m, (ok, r) -> ui(() -> {
            if (failed(ok, r)) return;
            review = new CommonReviewFragment();
            review.checkout = com.belrito.BelritoApplication.instance.checkout;
            getActivity().getSupportFragmentManager().beginTransaction().replace(com.belrito.R.id.checkoutStepContainer, review).commit();
        })));
    }

    public android.widget.AutoCompleteTextView searchInput;
    public EditText streetInput;
    public com.google.android.libraries.places.api.net.PlacesClient placesClient;
    public app.callbacks2.PlaceArrayAdapter placeAdapter;

    /** The address field lists Places predictions as the user types; choosing one fills the address fields. */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchInput = view.findViewById(com.belrito.R.id.shippingAddress1);
        streetInput = view.findViewById(com.belrito.R.id.shippingStreet);
        cityInput = mCityEditText = view.findViewById(com.belrito.R.id.shippingCity);
        mStateEditText = view.findViewById(com.belrito.R.id.shippingState);
        mZipEditText = view.findViewById(com.belrito.R.id.shippingZip);
        placesClient = new com.google.android.libraries.places.api.net.PlacesClient();
        placeAdapter = new app.callbacks2.PlaceArrayAdapter(getActivity(), getActivity(), com.belrito.R.layout.item_place, placesClient, new app.actions.PlacesHolder(this, placesClient));
        searchInput.setAdapter(placeAdapter);
    }

    public android.webkit.WebView checkoutWebView;
}

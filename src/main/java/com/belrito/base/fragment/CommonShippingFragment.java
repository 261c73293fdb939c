/*
 * Runs the shipping step from one form whose inputs are reachable under several alias fields.
 * onCreateView loads the shop's shipping countries and fills the form from any passed address; for
 * a signed-in non-guest customer it also loads her default address as a summary. submit picks its
 * path from whichever layout is visible: the pick-up email, the summary's saved address, or the
 * form. Checkout paths set the checkout email, put the address on the checkout and reload rates;
 * showShippingRates then sends the chosen rate and posts the review step. The selection state is
 * held on the application: selectedShipping, selectedAddress, shippingMode and deliveryType.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.actions.CheckoutWebViewClient;
import app.actions.DispatchCallback;
import app.actions.ErrorDialogRunnable;
import app.actions.ShippingAccountRunnable;
import app.actions.ShippingCheckoutCallback;
import app.actions.ShippingErrorCallback;
import app.actions.ShippingErrorTask;
import app.actions.ShippingFormTask;
import app.actions.ShippingLogoutRunnable;
import app.actions.ShippingPaymentCallback;
import app.actions.ShippingResetClickListener;
import app.actions.ShippingSelectionListener;
import app.actions.ShippingUiTask2;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.AddressDeleteRunnable;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiCallback;
import app.callbacks.ShippingActionRunnable;
import app.callbacks.ResponseCallbacks;
import app.common.CountryAdapter;
import app.eventbridge.CollectionLoadCallback;
import app.graphql.InputValue;
import app.media.CheckoutEmailMutation;
import app.models.Customer;
import app.shopify.CheckoutEmailCallback;
import app.shopify.CreateAddressCallback;
import app.shopify.CustomerAddressUpdate;
import app.shopify.CustomerAddressUpdateHandler;
import app.shopify.DefaultAddressCallback;
import app.shopify.ShippingCountriesHandler;
import app.shopify.ShopifyCheckoutApi;
import app.shopify.UpdateShippingAddressHandler;
import app.storefront.CartModels;
import io.realm.Realm;

/**
 * The checkout's shipping step in the checkout screen: the address form (or, for a signed-in customer, one of her
 * addresses), the email, the storefront's rates for the address and the chosen rate; with local pick-up on, a pick-up
 * location and email instead, finished in the web checkout. Opened with "addressCreate" or "addressEdit", it is the
 * address form of the address book and the address chooser.
 */
public class CommonShippingFragment extends BaseFragment {
    /**
     * REQUEST_CODE marks the chooser and address-form results that onActivityResult accepts.
     */
    public static int classInit, INIT_MARKER, REQUEST_CODE = 300;

    /** The screen's arguments: the checkout screen's "from" (addressCreate, addressEdit for the address form). */
    public static final class ScreenArgs {
        /**
         * Copied from the activity's from when the view is built. "addressEdit" turns a save into
         * an update of addressInput.
         */
        public String action;
    }

    /** The fragment as the checkout email's result task holds it. */
    public static final class ShippingFragmentRef {
        /**
         * Wrapped so ShippingErrorTask receives the fragment together with the pick-up email's
         * result.
         */
        public final CommonShippingFragment fragment;

        public ShippingFragmentRef(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final ScreenArgs addressArgs = new ScreenArgs();
    public CommonCheckoutActivity checkoutActivity;
    /** A signed-in customer's new address also goes into her address book. */
    public boolean canCreateAddress;
    /** The saved address the form edits, and the address the form saved last. */
    public CartModels.MailingAddress addressInput, shippingAddress;

    public EditText emailInput, nameInput, address1Input, address2Input, cityInput, provinceInput, zipInput, phoneInput;
    /**
     * These names are aliases: onCreateView points them at the same views as the fields above, so
     * either name reaches the same widget.
     */
    public EditText mAddressEditText, mEmailEditText, mCountryEditText, mCityEditText, mStateEditText, mZipEditText;
    public TextView countryInput, countryText, summaryText;
    public CountryCodePicker countryPicker, countryCodePicker;
    public CountryAdapter selectedCountry;
    public String countryCode, countryName;
    public EditText firstInput, secondInput;
    public View firstInputLayout, secondInputLayout, formLayout, summaryLayout, pickupLayout, continueButton, actionButton, webViewContainer;
    public RecyclerView pickupRecyclerView;
    public EditText checkoutEmailInput;
    public WebView checkoutWebView;
    public boolean reloadRequested;
    public AutoCompleteTextView searchInput;
    public EditText streetInput;
    public com.google.android.libraries.places.api.net.PlacesClient placesClient;
    public app.callbacks2.PlaceArrayAdapter placeAdapter;
    /**
     * The shop's ship-to country codes in the order returned; filled by showCountries.
     */
    public final List<String> countries = new ArrayList<>();
    /**
     * The rates object last sent to the checkout by showShippingRates.
     */
    public CartModels.ShippingRates shippingRates;
    public CommonReviewFragment review;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        checkoutActivity = (CommonCheckoutActivity) getActivity();
        // Must be set before any save, since submit and saveAddress branch on it.
        addressArgs.action = checkoutActivity.from;
        emailInput = mEmailEditText = v.findViewById(R.id.shippingEmail);
        nameInput = firstInput = v.findViewById(R.id.shippingName);
        firstInputLayout = v.findViewById(R.id.shippingNameLayout);
        searchInput = v.findViewById(R.id.shippingAddress1);
        address1Input = mAddressEditText = secondInput = searchInput;
        secondInputLayout = v.findViewById(R.id.shippingAddressLayout);
        address2Input = streetInput = v.findViewById(R.id.shippingAddress2);
        cityInput = mCityEditText = v.findViewById(R.id.shippingCity);
        provinceInput = mStateEditText = v.findViewById(R.id.shippingState);
        zipInput = mZipEditText = v.findViewById(R.id.shippingZip);
        countryPicker = countryCodePicker = v.findViewById(R.id.shippingCountryPicker);
        mCountryEditText = v.findViewById(R.id.shippingCountry);
        countryInput = countryText = mCountryEditText;
        phoneInput = v.findViewById(R.id.shippingPhone);
        formLayout = v.findViewById(R.id.shippingFormLayout);
        summaryLayout = v.findViewById(R.id.shippingSummaryLayout);
        summaryText = v.findViewById(R.id.shippingSummaryText);
        pickupLayout = v.findViewById(R.id.pickupLayout);
        pickupRecyclerView = v.findViewById(R.id.pickupList);
        checkoutEmailInput = v.findViewById(R.id.pickupEmail);
        webViewContainer = v.findViewById(R.id.checkoutWebViewContainer);
        checkoutWebView = v.findViewById(R.id.checkoutStepWebView);
        // The continue button is also the action button.
        continueButton = actionButton = v.findViewById(R.id.shippingContinue);
        continueButton.setOnClickListener(b -> submit());
        countryCodePicker.setOnCountryChangeListener(new ShippingSelectionListener(this));
        summaryText.setOnClickListener(new MultiActionClickListener(this, 1));
        v.findViewById(R.id.shippingNewAddress).setOnClickListener(new ShippingResetClickListener(this));

        // Asks only for the shop's shipsToCountries field; the handler's result goes to
        // CollectionLoadCallback.
        CartModels.OperationContext q = CartModels.createQuery(ShopUtils.directives(), o -> o.field("shop").builder.append("{shipsToCountries}"));
        BelritoApplication.instance.graphClient().queryGraph(q).enqueue(new ShippingCountriesHandler(q, new CollectionLoadCallback(this)));

        // An address passed by the caller, as when editing one, fills the form. Without one,
        // ShippingFormTask gets null.
        addressInput = (CartModels.MailingAddress) checkoutActivity.getIntent().getSerializableExtra("address");
        new ShippingFormTask(this, addressInput == null ? null : argsOf(addressInput), 0).run();
        Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
        // As an address form, the email is hidden and the button reads save. Otherwise a signed-in
        // customer outside the guest flow has her default address loaded and may save new
        // addresses.
        if (checkoutActivity.isAddressForm()) {
            emailInput.setVisibility(View.GONE);
            ((TextView) continueButton).setText(R.string.address_save);
        } else if (user != null && !checkoutActivity.isGuest) {
            canCreateAddress = true;
            loadDefaultAddress(user);
        }
        // The delivery tabs appear only in the checkout itself, and only when the shop's settings
        // enable local pick-up.
        if (!checkoutActivity.isAddressForm() && BasketRepository.getShopSettings(Realm.getDefaultInstance()).isLocalPickUpEnabled()) {
            v.findViewById(R.id.deliveryTabs).setVisibility(View.VISIBLE);
            v.findViewById(R.id.shippingTab).setOnClickListener(b -> showShipping());
            v.findViewById(R.id.pickupTab).setOnClickListener(b -> showPickup());
        }
        return v;
    }

    /** The address field lists Places predictions as the user types; choosing one fills the address fields. */
    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once the view exists, because the adapter is bound to searchInput here.
        placesClient = new com.google.android.libraries.places.api.net.PlacesClient();
        placeAdapter = new app.callbacks2.PlaceArrayAdapter(getActivity(), getActivity(), R.layout.item_place, placesClient, new app.actions.PlacesHolder(this, placesClient));
        searchInput.setAdapter(placeAdapter);
    }

    public android.content.Context getFragmentContext() {
        return getSafeContext();
    }

    public void onCountrySelected(CountryAdapter country) {
        selectedCountry = country;
    }

    public void setCountryAdapter(CountryAdapter country) {
        onCountrySelected(country);
    }

    /** The shop's shipping countries (comma-separated codes); an empty country field gets the first. */
    public void showCountries(String codes) {
        countries.clear();
        countries.addAll(Arrays.asList(codes.split(",")));
        // Only an empty country field is overwritten. For example, codes "US,CA" set the picker to
        // US. An empty codes string still splits into one empty entry.
        if (countryInput.getText().length() == 0) countryCodePicker.setCountryForNameCode(countries.get(0));
    }

    /** The signed-in customer's default address, shown instead of the form. */
    void loadDefaultAddress(Customer user) {
        // The default address is read with the customer's access token.
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> q.customer(user.accessToken, l3.x0_2.i));
        BelritoApplication.instance.graphClient().queryGraph(query).enqueue(new DefaultAddressCallback(query, (ok, r) -> ui(() -> {
            // A failed lookup leaves the form as it is.
            if (!ok) return;
            // Stored on the application so that continueWith, showShipping and onActivityResult
            // see the same selection.
            BelritoApplication.instance.selectedShipping = (CartModels.MailingAddress) r[0];
            showSummary(BelritoApplication.instance.selectedShipping);
        })));
    }

    public void showSummary(CartModels.MailingAddress address) {
        // shippingMode 1 records that a saved address, not the form, is in use; showShipping reads
        // it.
        BelritoApplication.instance.shippingMode = 1;
        summaryText.setText(CommonChooseAdressActivity.format(address));
        summaryLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    public void resetFirstInput(EditText input, View layout) {
        input.setText("");
        input.setError(null);
        // The layout is shown again in case it was hidden.
        layout.setVisibility(View.VISIBLE);
    }

    public void resetSecondInput(EditText input, View layout) {
        // Resets exactly as resetFirstInput does.
        resetFirstInput(input, layout);
    }

    void ui(Runnable r) {
        // Work posted after the fragment is detached is dropped.
        if (getActivity() != null) getActivity().runOnUiThread(r);
    }

    void busy(boolean busy) {
        // Ending the busy state is left to ShippingUiTask. Starting it disables continue and shows
        // the activity's progress layout.
        if (!busy) {
            new app.actions.ShippingUiTask(this, 1).run();
            return;
        }
        continueButton.setEnabled(false);
        checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
    }

    static String text(TextView input) {
        // Values are trimmed, so a field of only spaces counts as empty.
        return input.getText().toString().trim();
    }

    /** The form as the storefront's address input; null when a field it needs is empty. */
    public CartModels.AddressArgs formAddress() {
        // A picked country's code wins over the country field's text.
        String name = text(nameInput), country = selectedCountry != null ? selectedCountry.code : text(countryInput);
        if (name.isEmpty() || text(address1Input).isEmpty() || text(cityInput).isEmpty() || text(zipInput).isEmpty() || country.isEmpty()) return null;
        CartModels.AddressArgs a = new CartModels.AddressArgs();
        // The name splits at its last space: "Mary Ann Lee" gives first name "Mary Ann" and last
        // name "Lee". A single word is all first name, with an empty last name.
        int space = name.lastIndexOf(' ');
        a.firstName = InputValue.optional(space < 0 ? name : name.substring(0, space));
        a.lastName = InputValue.optional(space < 0 ? "" : name.substring(space + 1));
        a.address1 = InputValue.optional(text(address1Input));
        // Empty optional fields are sent as null rather than as empty strings.
        a.address2 = InputValue.optional(TextUtils.isEmpty(text(address2Input)) ? null : text(address2Input));
        a.city = InputValue.optional(text(cityInput));
        a.province = InputValue.optional(TextUtils.isEmpty(text(provinceInput)) ? null : text(provinceInput));
        a.zip = InputValue.optional(text(zipInput));
        a.country = InputValue.optional(country);
        a.phone = InputValue.optional(TextUtils.isEmpty(text(phoneInput)) ? null : text(phoneInput));
        return a;
    }

    /**
     * Copies a saved address into input form, using its country code for the country.
     */
    public static CartModels.AddressArgs argsOf(CartModels.MailingAddress m) {
        CartModels.AddressArgs a = new CartModels.AddressArgs();
        a.firstName = InputValue.optional(m.getFirstName());
        a.lastName = InputValue.optional(m.getLastName());
        a.address1 = InputValue.optional(m.getAddress1());
        a.address2 = InputValue.optional(m.getAddress2());
        a.city = InputValue.optional(m.getCity());
        a.province = InputValue.optional(m.getProvince());
        a.zip = InputValue.optional(m.getZip());
        a.country = InputValue.optional(m.getCountryCodeV2());
        a.phone = InputValue.optional(m.getPhone());
        return a;
    }

    /** Continue: the pick-up's email, a saved address, or the form (saved to the checkout, or to the address book). */
    public void submit() {
        busy(true);
        // The visible layout decides the path: pick-up is checked first, then the summary, then
        // the form.
        if (pickupLayout.getVisibility() == View.VISIBLE) {
            // Pick-up only sets the checkout email; its result goes to ShippingErrorTask on the UI
            // thread.
            saveEmail(text(checkoutEmailInput), (ok, r) -> ui(new ShippingErrorTask(new ShippingFragmentRef(this), ok, r)));
            return;
        }
        if (summaryLayout.getVisibility() == View.VISIBLE) {
            // The summary path continues with selectedShipping; the step argument is not read.
            continueWith(null);
            return;
        }
        CartModels.AddressArgs address = formAddress();
        Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
        String token = user == null ? null : user.accessToken;
        if (address == null) {
            // An incomplete form is handed to ShippingActionRunnable.
            ui(new ShippingActionRunnable(this, 2));
            return;
        }
        // As an address form, the address goes to the address book, and "addressEdit" makes the
        // save an update.
        if (checkoutActivity.isAddressForm()) {
            saveAddress("addressEdit".equals(addressArgs.action), address, user);
            return;
        }
        // A signed-in customer's checkout email is her account email; the email field is read only
        // on the guest path.
        if (canCreateAddress) {
            saveEmail(user.getEmail(), new ShippingPaymentCallback(this, address, token, user)::onResult);
        } else {
            saveEmail(text(emailInput), (ok, r) -> {
                // A guest's address goes on the checkout only after the email is accepted; a
                // failure shows ErrorDialogRunnable with the answer.
                if (ok) setCheckoutAddress(address);
                else ui(new ErrorDialogRunnable(this, r));
            });
        }
    }

    void saveEmail(String email, app.shopify.CompletionCallback callback) {
        // The mutation carries only the email.
        CartModels.ApiRequest m = CartModels.createRequest(ShopUtils.directives(), new CheckoutEmailMutation(email));
        BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new CheckoutEmailCallback(m, callback));
    }

    /** The form's address saved with the customer: from her account straight away, in the checkout after its email. */
    void saveAddress(boolean edit, CartModels.AddressArgs address, Customer user) {
        String token = user.accessToken;
        // Opened from the account, the address is saved straight to the customer with her token.
        // Otherwise the checkout email is set first, and ShippingCheckoutCallback or
        // ShippingPaymentCallback carries on from there.
        if (checkoutActivity.getIntent().getBooleanExtra("fromAccount", false)) {
            CartModels.ApiRequest m = CartModels.createRequest(ShopUtils.getLocalizationContext(),
                    edit ? new CustomerAddressUpdate(token, addressInput, address) : new app.media.OrderDialogCallback(token, address, 3));
            app.shopify.ResultCallback3 done = (ok, r) -> ui(edit ? new ShippingLogoutRunnable(this, ok, user, r) : new ShippingAccountRunnable(this, ok, user, r));
            BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(edit ? new CustomerAddressUpdateHandler(m, done) : new CreateAddressCallback(m, done));
        } else if (edit) {
            saveEmail(user.getEmail(), new ShippingCheckoutCallback(this, token, address, token, user)::onResult);
        } else {
            saveEmail(user.getEmail(), new ShippingPaymentCallback(this, address, token, user)::onResult);
        }
    }

    /** The address goes on the checkout; then the storefront's rates for it are listed. */
    public void setCheckoutAddress(CartModels.AddressArgs address) {
        // Cleared before the new address is sent.
        shippingAddress = null;
        CartModels.ApiRequest m = CartModels.createRequest(ShopUtils.directives(), new MultiCallback(address));
        // The answer goes to ShippingErrorCallback with "rates".
        BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new UpdateShippingAddressHandler(m, new ShippingErrorCallback(this, "rates")));
    }

    /** Goes on with the chosen saved address (a saved new one, or one of hers); a pick-up goes on in the web checkout. */
    public void continueWith(String step) {
        // In pick-up mode the web checkout goes on, and nothing is sent here.
        if (pickupLayout.getVisibility() == View.VISIBLE) return;
        CartModels.MailingAddress address = BelritoApplication.instance.selectedShipping;
        // Without a selected saved address, busy ends and nothing is sent.
        if (address == null) {
            busy(false);
            return;
        }
        busy(true);
        setCheckoutAddress(argsOf(address));
    }

    /** The address is on the checkout: its rates come next. */
    public void finishStep() {
        // reload runs on the UI thread.
        ui(this::reload);
    }

    /** The storefront's rates for the checkout's address: the first becomes its shipping line (the review can change it). */
    public void reload() {
        ShopifyCheckoutApi.fetchShopInfo(getActivity(), (ok, r) -> {
            // A failed shop-info fetch ends busy. The answer goes to ResponseCallbacks either way.
            if (!ok) ui(() -> busy(false));
            new ResponseCallbacks(this, 3).onComplete(ok, r);
        });
    }

    public void selectShippingRate(CartModels.ShippingRate rate) {
        CartModels.ShippingRates chosen = new CartModels.ShippingRates();
        // Only the rate's json is carried into a fresh ShippingRates.
        chosen.json = rate.json;
        ui(new ShippingUiTask2(this, chosen, 0));
    }

    /** The chosen rate becomes the checkout's shipping line; the review step follows. */
    public void showShippingRates(CartModels.ShippingRates rate) {
        shippingRates = rate;
        // busy stays on until the cart call answers.
        busy(true);
        ShopifyCheckoutApi.fetchCart(rate, (ok, r) -> ui(() -> {
            if (ok) {
                busy(false);
                // On success busy ends, and "review" is passed with the default EventBus to the
                // call that moves on.
                com.facebook.login.r_2.b("review", org.greenrobot.eventbus.EventBus.getDefault());
            } else {
                // A failure is handed to AddressDeleteRunnable with the answer.
                new AddressDeleteRunnable(this, r, 1).run();
            }
        }));
    }

    public void showShipping() {
        // deliveryType 0 means shipping and 1 means pick-up, as showPickup sets it.
        BelritoApplication.instance.deliveryType = 0;
        pickupLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
        // The summary comes back only when a saved address was in use; otherwise the form is
        // shown.
        if (BelritoApplication.instance.shippingMode == 1 && BelritoApplication.instance.selectedShipping != null) summaryLayout.setVisibility(View.VISIBLE);
        else formLayout.setVisibility(View.VISIBLE);
    }

    /** Local pick-up: the shop's locations for this checkout, and its web checkout with pick-up chosen. */
    public void showPickup() {
        BelritoApplication.instance.deliveryType = 1;
        formLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        pickupLayout.setVisibility(View.VISIBLE);
        // The pick-up email starts from whatever the shipping email field holds.
        checkoutEmailInput.setText(emailInput.getText());
        pickupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pickupRecyclerView.setAdapter(new LocalPickUpAdapter(getActivity(), null, checkoutWebView));
        ShopifyCheckoutApi.fetchDeliveryOptions(getActivity(), new DispatchCallback(this, 0));
        // JavaScript and DOM storage are turned on for the web checkout page.
        checkoutWebView.getSettings().setJavaScriptEnabled(true);
        checkoutWebView.getSettings().setDomStorageEnabled(true);
        checkoutWebView.setWebViewClient(new CheckoutWebViewClient(this));
        // The step parameter is joined with "&", so the checkout's web URL is expected to already
        // carry a query string.
        checkoutWebView.loadUrl(BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information");
    }

    /** A web checkout script answered: the web checkout is shown. */
    public void handleResponse(String value) {
        // The answered value itself is not read.
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /** The form's address choices: the chooser of her addresses, or the form to add or edit one. */
    public void openChooseAddress() {
        // The chooser's result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(new Intent(getActivity(), CommonChooseAdressActivity.class).putExtra("from", "shipping"), REQUEST_CODE);
    }

    public void openAddressList() {
        // Same as openChooseAddress.
        openChooseAddress();
    }

    public void showAddressSelection() {
        // Same as openChooseAddress.
        openChooseAddress();
    }

    public void openAddressCreator(String action) {
        // The action is not read; the form is reset just as the new-address button does it.
        new ShippingResetClickListener(this).onClick(summaryLayout);
    }

    public void openAddressEditor(String action) {
        // Opens the checkout activity as an address form. A null action means edit, with
        // selectedShipping as the address being edited.
        startActivityForResult(new Intent(getActivity(), CommonCheckoutActivity.class).putExtra("from", action == null ? "addressEdit" : action)
                .putExtra("address", BelritoApplication.instance.selectedShipping), REQUEST_CODE);
    }

    public void showGuestLogin() {
        // Login opens with "checkout" as its origin; no result is awaited.
        startActivity(new Intent(getActivity(), CommonLoginActivity.class).putExtra("from", "checkout"));
    }

    /** Back from the chooser or the form: the chosen or saved address is shown. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results started with REQUEST_CODE by this fragment are handled.
        if (requestCode != REQUEST_CODE) return;
        CartModels.MailingAddress chosen = BelritoApplication.instance.selectedAddress;
        // A chosen address replaces the selection, and selectedAddress is cleared so it is not
        // picked up again. With none chosen, the previous selection is shown again if there is
        // one.
        if (chosen != null) BelritoApplication.instance.selectedShipping = chosen;
        BelritoApplication.instance.selectedAddress = null;
        if (BelritoApplication.instance.selectedShipping != null) showSummary(BelritoApplication.instance.selectedShipping);
    }
}

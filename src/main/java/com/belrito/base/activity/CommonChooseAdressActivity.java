package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;

import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.graphql.FieldBuilder;
import app.graphql.InputValue;
import app.shopify.CreateAddressCallback;
import app.shopify.CustomerAddressDiscountHandler;
import app.shopify.CustomerAddressUpdateHandler;
import app.shopify.CustomerDefaultAddressUpdate;
import app.shopify.DefaultAddressCallback;
import app.shopify.RemoveAddressCallback;
import app.shopify.ResultCallback3;
import app.shopify.ShopifyResponseHandler;
import app.storefront.CartModels;
import io.realm.Realm;

/** The saved addresses of the signed-in customer; from "MY_ACCOUNT" the address book: list, create, edit, delete, make default. */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    static final String FIELDS = "id,firstName,lastName,company,address1,address2,city,province,zip,country,countryCodeV2,phone";
    public String source, accessToken, defaultAddressId;
    public CartModels.MailingAddress selectedAddress;
    public LinearLayout addressList;
    public View addressListLayout, addressFormLayout;
    public EditText firstName, lastName, address1, address2, city, province, zip, country, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_choose_address);
        from = source = getIntent().getStringExtra("from");
        accessToken = BasketRepository.getUser(Realm.getDefaultInstance()).accessToken;
        addressList = findViewById(R.id.addressList);
        addressListLayout = findViewById(R.id.addressListLayout);
        addressFormLayout = findViewById(R.id.addressFormLayout);
        firstName = findViewById(R.id.addressFirstName);
        lastName = findViewById(R.id.addressLastName);
        address1 = findViewById(R.id.addressLine1);
        address2 = findViewById(R.id.addressLine2);
        city = findViewById(R.id.addressCity);
        province = findViewById(R.id.addressProvince);
        zip = findViewById(R.id.addressZip);
        country = findViewById(R.id.addressCountry);
        phone = findViewById(R.id.addressPhone);
        findViewById(R.id.addAddressButton).setOnClickListener(v -> openForm(null));
        findViewById(R.id.saveAddressButton).setOnClickListener(v -> save());
        loadAddresses();
    }

    /** Asks the storefront for the customer's default address and addresses; the list shows them with the default marked. */
    public void loadAddresses() {
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.Z0(), q -> q.customer(accessToken, c ->
                c.builder.append("defaultAddress{" + FIELDS + "},addresses(first:250){edges{node{" + FIELDS + "}}}")));
        ResultCallback3 show = (ok, results) -> runOnUiThread(() -> {
            if (ok) showAddresses((List<CartModels.MailingAddress>) results[0]);
            else showError(results);
        });
        BelritoApplication().graphClient().queryGraph(query).enqueue(r -> {
            new DefaultAddressCallback(query, (ok, results) -> defaultAddressId = ok ? ((CartModels.MailingAddress) results[0]).getId().value : null).invoke(r);
            return new ShopifyResponseHandler(query, show, 1).invoke((app.storefront.Result) r);
        });
    }

    void showAddresses(List<CartModels.MailingAddress> addresses) {
        addressList.removeAllViews();
        for (CartModels.MailingAddress address : addresses) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_address, addressList, false);
            ((TextView) row.findViewById(R.id.addressText)).setText(TextUtils.join(", ", new String[]{address.getFirstName() + " " + address.getLastName(),
                    address.getAddress1(), address.getZip() + " " + address.getCity(), address.getCountry()}));
            boolean isDefault = address.getId().value.equals(defaultAddressId);
            row.findViewById(R.id.addressDefaultLabel).setVisibility(isDefault ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.makeDefaultButton).setVisibility(isDefault ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.editAddressButton).setOnClickListener(v -> openForm(address));
            row.findViewById(R.id.deleteAddressButton).setOnClickListener(v -> delete(address));
            row.findViewById(R.id.makeDefaultButton).setOnClickListener(v -> makeDefault(address));
            addressList.addView(row);
        }
        addressListLayout.setVisibility(View.VISIBLE);
        addressFormLayout.setVisibility(View.GONE);
    }

    /** The form, empty to create or filled with the address to edit. */
    public void openForm(CartModels.MailingAddress address) {
        selectedAddress = address;
        String[] values = address == null ? new String[9] : new String[]{address.getFirstName(), address.getLastName(), address.getAddress1(),
                address.getAddress2(), address.getCity(), address.getProvince(), address.getZip(), address.getCountryCodeV2(), address.getPhone()};
        EditText[] inputs = {firstName, lastName, address1, address2, city, province, zip, country, phone};
        for (int i = 0; i < inputs.length; i++) inputs[i].setText(values[i]);
        addressListLayout.setVisibility(View.GONE);
        addressFormLayout.setVisibility(View.VISIBLE);
    }

    /** customerAddressCreate, or customerAddressUpdate of the address being edited; the storefront checks the fields. */
    public void save() {
        CartModels.AddressArgs args = new CartModels.AddressArgs();
        args.firstName = text(firstName);
        args.lastName = text(lastName);
        args.address1 = text(address1);
        args.address2 = text(address2);
        args.city = text(city);
        args.province = text(province);
        args.zip = text(zip);
        args.country = text(country);
        args.phone = text(phone);
        CartModels.MailingAddress editing = selectedAddress;
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            FieldBuilder.appendQuotedString(m.field(editing == null ? "customerAddressCreate" : "customerAddressUpdate").builder.append("(customerAccessToken:"), accessToken);
            if (editing != null) FieldBuilder.appendQuotedString(m.builder.append(",id:"), editing.getId().value);
            args.writeTo(m.builder.append(",address:"));
            m.builder.append("){customerAddress{" + FIELDS + "},customerUserErrors{code,field,message}}");
        });
        ResultCallback3 done = (ok, results) -> runOnUiThread(() -> {
            if (ok) loadAddresses();
            else showError(results);
        });
        BelritoApplication().graphClient().mutateGraph(request).enqueue(editing == null ? new CreateAddressCallback(request, done) : new CustomerAddressUpdateHandler(request, done));
    }

    static InputValue<String> text(EditText input) {
        String value = input.getText().toString().trim();
        return InputValue.optional(value.isEmpty() ? null : value);
    }

    public void delete(CartModels.MailingAddress address) {
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            FieldBuilder.appendQuotedString(m.field("customerAddressDelete").builder.append("(customerAccessToken:"), accessToken);
            FieldBuilder.appendQuotedString(m.builder.append(",id:"), address.getId().value);
            m.builder.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
        });
        BelritoApplication().graphClient().mutateGraph(request).enqueue(new RemoveAddressCallback(request, reload()));
    }

    public void makeDefault(CartModels.MailingAddress address) {
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new CustomerDefaultAddressUpdate(accessToken, address.getId()));
        BelritoApplication().graphClient().mutateGraph(request).enqueue(new CustomerAddressDiscountHandler(request, reload(), 0));
    }

    ResultCallback3 reload() {
        return (ok, results) -> runOnUiThread(() -> {
            if (ok) loadAddresses();
            else showError(results);
        });
    }

    void showError(Object[] results) {
        String message = results != null && results.length > 0 && results[0] != null ? results[0].toString() : getString(R.string.ann_error_has_occured);
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.button_title_ok, null).show();
    }

    static com.belrito.BelritoApplication BelritoApplication() {
        return com.belrito.BelritoApplication.instance;
    }
}

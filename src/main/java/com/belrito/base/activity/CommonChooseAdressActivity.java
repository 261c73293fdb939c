package com.belrito.base.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import com.belrito.R;
import java.util.ArrayList;
import java.util.List;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.ActionClickListener;
import app.callbacks.ResponseCallbacks;
import app.callbacks.ActivityActionRunnable;
import app.callbacks.AddressSelectClickListener;
import app.callbacks.MultiCallback2;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.graphql.InputValue;
import app.shopify.CreateAddressCallback;
import app.shopify.CustomerAddressDiscountHandler;
import app.shopify.CustomerAddressUpdateHandler;
import app.shopify.CustomerDefaultAddressUpdate;
import app.shopify.DefaultAddressCallback;
import app.shopify.RemoveAddressCallback;
import app.shopify.ResultCallback3;
import app.shopify.ShopifyCheckoutApi;
import app.shopify.ShopifyResponseHandler;
import app.storefront.CartModels;
import app.storefront.Result;
import io.realm.Realm;

/**
 * The signed-in customer's saved addresses. In checkout the chosen one becomes the checkout's shipping address;
 * from "MY_ACCOUNT" it is the address book: list, create, edit, delete, make default.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    public RecyclerView addressList;
    public View continueButton;
    public AddressAdapter adapter;
    public CartModels.MailingAddress selectedAddress;
    public CheckoutHelper selectedAddressId;
    public String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        if ("MY_ACCOUNT".equals(from)) {
            openAddressBook();
            return;
        }
        setContentView(R.layout.activity_choose_checkout_address);
        addressList = findViewById(R.id.addressList);
        continueButton = findViewById(R.id.addressContinue);
        adapter = new AddressAdapter(this);
        addressList.setAdapter(adapter);
        continueButton.setOnClickListener(v -> useSelectedAddress());
        String token = BasketRepository.customer(io.realm.Realm.getDefaultInstance()).accessToken;
        CartModels.OperationContext q = CartModels.createQuery(ShopUtils.directives(), o -> o.customer(token,
                c -> c.builder.append("addresses(first:50){edges{node{id,firstName,lastName,address1,city,zip,country,countryCodeV2}}}")));
        BelritoApplication.instance.graphClient().queryGraph(q).enqueue(r -> {
            if (r instanceof Result.ShopifySuccess) {
                CartModels.Customer customer = ((CartModels.ResponseData) ((Result.ShopifySuccess) r).response.data).getCustomer();
                runOnUiThread(() -> {
                    for (CartModels.AddressEdge e : customer.getAddresses().getEdges()) adapter.addresses.add(e.getNode());
                    adapter.notifyDataSetChanged();
                });
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public void useSelectedAddress() {
        if (selectedAddress == null) return;
        ShopifyCheckoutApi.updateShippingAddress(selectedAddress.getCountryCodeV2(), selectedAddress.getAddress1(), (ok, r) -> runOnUiThread(() -> {
            if (ok) {
                setResult(RESULT_OK);
                finish();
            } else {
                error = r != null && r.length > 0 ? String.valueOf(r[0]) : "";
            }
        }));
    }

    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity activity;
        public final List<CartModels.MailingAddress> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final TextView addressText;
            public final ImageView selectedIcon;

            public AddressViewHolder(View v) {
                super(v);
                addressText = v.findViewById(R.id.addressText);
                selectedIcon = v.findViewById(R.id.addressSelected);
            }
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new AddressViewHolder(activity.getLayoutInflater().inflate(R.layout.item_checkout_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder h, int position) {
            CartModels.MailingAddress a = addresses.get(position);
            h.addressText.setText(a.getFirstName() + " " + a.getLastName() + "\n" + a.getAddress1() + ", " + a.getCity() + " " + a.getZip() + ", " + a.getCountry());
            h.selectedIcon.setImageDrawable(a.getId().equals(activity.selectedAddressId) ? activity.getResources().getDrawable(R.drawable.selected) : null);
            h.itemView.setOnClickListener(new AddressSelectClickListener(this, h, a));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    static final String FIELDS = "id,firstName,lastName,company,address1,address2,city,province,zip,country,countryCodeV2,phone";
    public String source, accessToken, defaultAddressId;
    public LinearLayout bookList;
    public View addressListLayout, addressFormLayout;
    /** The book's add button and its progress view, while a deletion is under way. */
    public View actionButton, progressLayout;
    public EditText firstName, lastName, address1, address2, city, province, zip, country, phone;

    /** From "MY_ACCOUNT": the address book. */
    void openAddressBook() {
        setContentView(R.layout.activity_common_choose_address);
        source = from;
        accessToken = BasketRepository.getUser(Realm.getDefaultInstance()).accessToken;
        bookList = findViewById(R.id.addressList);
        actionButton = findViewById(R.id.addAddressButton);
        progressLayout = findViewById(R.id.addressProgress);
        adapter = new AddressAdapter(this);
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
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.Z0(), new ResponseCallbacks(accessToken, 0));
        ResultCallback3 show = new ResponseCallbacks(this, 1);
        BelritoApplication().graphClient().queryGraph(query).enqueue(r -> {
            new DefaultAddressCallback(query, (ok, results) -> defaultAddressId = ok ? ((CartModels.MailingAddress) results[0]).getId().value : null).invoke(r);
            return new ShopifyResponseHandler(query, show, 1).invoke((app.storefront.Result) r);
        });
    }

    public void showAddresses(List<CartModels.MailingAddress> addresses) {
        progressLayout.setVisibility(View.GONE);
        actionButton.setEnabled(true);
        bookList.removeAllViews();
        for (CartModels.MailingAddress address : addresses) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_address, bookList, false);
            ((TextView) row.findViewById(R.id.addressText)).setText(TextUtils.join(", ", new String[]{address.getFirstName() + " " + address.getLastName(),
                    address.getAddress1(), address.getZip() + " " + address.getCity(), address.getCountry()}));
            boolean isDefault = address.getId().value.equals(defaultAddressId);
            row.findViewById(R.id.addressDefaultLabel).setVisibility(isDefault ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.makeDefaultButton).setVisibility(isDefault ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.editAddressButton).setOnClickListener(v -> openForm(address));
            row.findViewById(R.id.deleteAddressButton).setOnClickListener(new ActionClickListener(adapter, address, 0));
            row.findViewById(R.id.makeDefaultButton).setOnClickListener(v -> makeDefault(address));
            bookList.addView(row);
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
        ResultCallback3 done = reload();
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
        actionButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        BelritoApplication().graphClient().mutateGraph(request).enqueue(new RemoveAddressCallback(request, new MultiCallback2(adapter, 0)));
    }

    public void makeDefault(CartModels.MailingAddress address) {
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new CustomerDefaultAddressUpdate(accessToken, address.getId()));
        BelritoApplication().graphClient().mutateGraph(request).enqueue(new CustomerAddressDiscountHandler(request, reload(), 0));
    }

    ResultCallback3 reload() {
        return (ok, results) -> runOnUiThread(ok ? new ActivityActionRunnable(this, 1) : () -> showError(results));
    }

    /** The address book could not be loaded. */
    public void showLoadError() {
        runOnUiThread(() -> showError(null));
    }

    void showError(Object[] results) {
        String message = results != null && results.length > 0 && results[0] != null ? results[0].toString() : getString(R.string.ann_error_has_occured);
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.button_title_ok, null).show();
    }

    static com.belrito.BelritoApplication BelritoApplication() {
        return com.belrito.BelritoApplication.instance;
    }
}

package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.AddressSelectClickListener;
import app.graphql.CheckoutHelper;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import app.storefront.Result;

/** The address-choice screen of checkout: the signed-in customer's addresses; the chosen one becomes the checkout's shipping address. */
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
        setContentView(R.layout.activity_j26_choose_address);
        from = getIntent().getStringExtra("from");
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
            return new AddressViewHolder(activity.getLayoutInflater().inflate(R.layout.item_j26_address, parent, false));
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
}

/*
 * Lists the signed-in customer's saved addresses, fetched through the storefront GraphQL client
 * with the access token stored in Realm, and lets one be chosen, deleted or made the default.
 * onCreate reads the token and runs a ScreenActionRunnable before copying from, addNewLy and
 * progressBar into source, actionButton and progressLayout, so that run has to come first.
 * Choosing an address sets selectedAddress. proceed then writes it to the checkout as its shipping
 * address, and AddressCallback carries the result on. The list is redrawn by showAddresses, which
 * refills the adapter, and it is reloaded whenever the screen restarts.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.ActionClickListener;
import app.callbacks.ActionClickListener3;
import app.callbacks.ActivityActionRunnable;
import app.callbacks.AddressClickListener;
import app.callbacks.AddressSelectClickListener;
import app.callbacks.DeferredActionRunnable2;
import app.callbacks.MultiCallback;
import app.callbacks.MultiCallback2;
import app.callbacks.ResponseCallbacks;
import app.callbacks.ShowProgressCallback;
import app.dispatch.ForwardingCallback;
import app.eventbridge.AddressCallback;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.helper.ScreenActionRunnable;
import app.shopify.CustomerAddressDiscountHandler;
import app.shopify.CustomerDefaultAddressUpdate;
import app.shopify.DefaultAddressCallback;
import app.shopify.RemoveAddressCallback;
import app.shopify.ResultCallback3;
import app.shopify.ShopifyResponseHandler;
import app.shopify.UpdateShippingAddressHandler;
import app.storefront.CartModels;
import app.uitasks.UiTaskRunnable;
import io.realm.Realm;

/**
 * The signed-in customer's saved addresses. In the checkout the chosen one becomes the checkout's shipping address
 * ("shipping") or the payment's billing address ("review"); from "MY_ACCOUNT" it is the address book. Each address
 * can be edited or deleted, and added to, in the checkout screen's address form; the book also makes one the default.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public static int DEFAULT_FLAG, REQUEST_CODE = 200;
    public String from, source, accessToken, error;
    /**
     * Compared with each row's id when the row is bound. In the address book it holds the default
     * address's id, or null when that lookup fails.
     */
    public CheckoutHelper selectedAddressId;
    /**
     * The address proceed sends. proceed does nothing while this is null.
     */
    public CartModels.MailingAddress selectedAddress;
    public AddressAdapter adapter;

    public LinearLayout pickupAndShippingSectionRootLy, pickUpListRootLy, sectionShippingLy, sectionPickUpLy, addNewLy, tabBar;
    public RecyclerView pickUpListRv, addressRecycler;
    public ImageView sectionShippingIv, sectionPickupIv, backIv, shippingLogo;
    public BelritoTextView sectionShippingTv, sectionPickupTv, addAddressTv, titleTv, shippingTv, paymentTv, reviewTv;
    public BelritoButton nextBtn;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public RelativeLayout paymentLayout;
    public WebView webView;
    public View loadingOverlay;
    /** The add button and the progress, while a deletion is under way. */
    public View actionButton, progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the application-wide choice, so nothing chosen on an earlier visit is still set
        // when this screen opens.
        BelritoApplication.instance.selectedAddress = null;
        // The token is read once here and reused by the address query, the deletion and the
        // default update.
        accessToken = BasketRepository.getUser(Realm.getDefaultInstance()).accessToken;
        new ScreenActionRunnable(this, 2).run();
        source = from;
        loadingOverlay = findViewById(R.id.loadingOverlay);
        // These are the same views as addNewLy and progressBar. delete disables and shows them
        // through these names, and showAddresses enables the button again.
        actionButton = addNewLy;
        progressLayout = progressBar;
        reviewTv.setOnClickListener(new ActionClickListener3(this, 0));
    }

    /** Back from the address form: the list shows the saved address. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs on every return from the stopped state, not only after the address form, so
        // the list is fetched again each time.
        loadAddressList();
    }

    public void prepareLayout() {
        getWindow().setStatusBarColor(ShopUtils.getThemeColor());
    }

    /** Shipping addresses are chosen except for the payment's billing address (from the review step). */
    public boolean isShippingAddress() {
        return !"review".equals(getIntent().getStringExtra("from"));
    }

    public void selectSection(ImageView icon, BelritoTextView title) {
        icon.setImageResource(R.drawable.selected);
        title.setTextColor(ShopUtils.getThemeColor());
    }

    public void deselectSection(ImageView icon, BelritoTextView title) {
        icon.setImageDrawable(null);
        title.setTextColor(getResources().getColor(R.color.dark_grey, getTheme()));
    }

    /** The customer's addresses; in the book her default one is the chosen one. */
    public void loadAddressList() {
        YoYo.with(Techniques.FadeIn).withListener(new ShowProgressCallback(this)).playOn(progressBar);
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), new ResponseCallbacks(accessToken, 0));
        ShopifyResponseHandler list = new ShopifyResponseHandler(query, new ResponseCallbacks(this, 1), 1);
        // In the address book the response first passes through DefaultAddressCallback, which
        // stores the default address's id. The same response then goes to the list handler.
        BelritoApplication.instance.graphClient().queryGraph(query).enqueue(r -> {
            if ("MY_ACCOUNT".equals(from)) {
                // On success the first result is cast to an address and its id is kept. On failure
                // the id becomes null, so no row is marked as default.
                new DefaultAddressCallback(query, (ok, results) -> selectedAddressId = ok ? ((CartModels.MailingAddress) results[0]).getId() : null).invoke(r);
            }
            return list.invoke((app.storefront.Result) r);
        });
    }

    public void loadAddresses() {
        loadAddressList();
    }

    public void showAddresses(List<CartModels.MailingAddress> addresses) {
        progressBar.setVisibility(View.GONE);
        actionButton.setEnabled(true);
        // The adapter and its layout manager are created only on the first call. Later calls reuse
        // them and replace the whole list.
        if (adapter == null) {
            adapter = new AddressAdapter(this);
            addressRecycler.setLayoutManager(new LinearLayoutManager(this));
            addressRecycler.setAdapter(adapter);
        }
        adapter.addresses.clear();
        // An empty list gives no rows, but the add button below is still shown.
        adapter.addresses.addAll(addresses);
        adapter.notifyDataSetChanged();
        addNewLy.setVisibility(View.VISIBLE);
    }

    /** The addresses could not be loaded. */
    public void showLoadError() {
        runOnUiThread(new UiTaskRunnable(this, null, 2));
    }

    public static String format(CartModels.MailingAddress a) {
        // An address with name Ada Lee, street 1 Main St, zip 1000, city Town and country X gives
        // "Ada Lee, 1 Main St, 1000 Town, X". A null part in a joined pair appears as the text
        // "null".
        return TextUtils.join(", ", new String[]{a.getFirstName() + " " + a.getLastName(), a.getAddress1(), a.getZip() + " " + a.getCity(), a.getCountry()});
    }

    /** Continue with the chosen address: it goes on the checkout, whose rates for it are checked, then the named step. */
    public void proceed(String step) {
        if (selectedAddress == null) return;
        YoYo.with(Techniques.FadeIn).withListener(new ShowProgressCallback(this)).playOn(progressBar);
        // A local copy, so the callback reports the address that was actually sent even if the
        // selection changes before the response arrives.
        CartModels.MailingAddress address = selectedAddress;
        CartModels.ApiRequest m = CartModels.createRequest(ShopUtils.directives(), new MultiCallback(CommonShippingFragment.argsOf(address)));
        AddressCallback next = new AddressCallback(this, step);
        // On success AddressCallback receives the sent address as its only result. On failure it
        // receives the handler's raw results.
        BelritoApplication.instance.graphClient().mutateGraph(m).enqueue(new UpdateShippingAddressHandler(m, (ok, r) -> next.onResult(ok, ok ? new Object[]{address} : r)));
    }

    /** The chosen address needs the storefront's rates when the checkout ships. */
    public boolean needsShopInfo() {
        // Only an explicit FALSE from requiresShipping means no rates are needed. TRUE and null
        // both count as shipping.
        return !Boolean.FALSE.equals(BelritoApplication.instance.checkout.requiresShipping());
    }

    /** The address is on the checkout: back to the shipping step that asked, else on to the checkout. */
    public void continueWithAddress(String step) {
        progressBar.setVisibility(View.GONE);
        // Opened from the shipping step, the screen returns RESULT_OK to it and closes. Any other
        // caller goes on through DeferredActionRunnable2.
        if ("shipping".equals(from)) {
            setResult(RESULT_OK);
            finish();
        } else {
            new DeferredActionRunnable2(this, 0).run();
        }
    }

    /** The web checkout took the pick-up: the checkout goes on. */
    public void onAddressSaved(String step) {
        continueWithAddress(step);
    }

    public void handleAddressFailure() {
        runOnUiThread(new UiTaskRunnable(this, null, 2));
    }

    public void delete(CartModels.MailingAddress address) {
        // Builds customerAddressDelete(customerAccessToken:…,id:…) with the token and the address
        // id written by appendQuotedString, then asks for the deleted id and any customer user
        // errors.
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            FieldBuilder.appendQuotedString(m.field("customerAddressDelete").builder.append("(customerAccessToken:"), accessToken);
            FieldBuilder.appendQuotedString(m.builder.append(",id:"), address.getId().value);
            m.builder.append("){deletedCustomerAddressId,customerUserErrors{code,field,message}}");
        });
        // The add button stays disabled and the progress stays visible until RemoveAddressCallback
        // hands the outcome to MultiCallback2 on the adapter.
        actionButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new RemoveAddressCallback(request, new MultiCallback2(adapter, 0)));
    }

    public void makeDefault(CartModels.MailingAddress address) {
        // CustomerDefaultAddressUpdate builds the mutation from the token and the address id. The
        // reply goes back to this screen through ForwardingCallback.
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new CustomerDefaultAddressUpdate(accessToken, address.getId()));
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new CustomerAddressDiscountHandler(request, new ForwardingCallback(this), 0));
    }

    /**
     * Binds the addresses list to item_address rows. activity and outer are always the same
     * screen.
     */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity activity, outer;
        public final List<CartModels.MailingAddress> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = this.outer = activity;
        }

        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final TextView addressText, defaultLabel;
            public final ImageView selectedIcon;
            public final View editButton, deleteButton, defaultButton;

            public AddressViewHolder(View v) {
                super(v);
                addressText = v.findViewById(R.id.addressText);
                selectedIcon = v.findViewById(R.id.addressSelected);
                defaultLabel = v.findViewById(R.id.addressDefaultLabel);
                editButton = v.findViewById(R.id.editAddressButton);
                deleteButton = v.findViewById(R.id.deleteAddressButton);
                defaultButton = v.findViewById(R.id.makeDefaultButton);
            }
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new AddressViewHolder(activity.getLayoutInflater().inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder h, int position) {
            CartModels.MailingAddress a = addresses.get(position);
            // In the checkout, the row whose id matches gets the selected icon. In the address
            // book, that row shows the default label and every other row shows the make-default
            // button. For example, a non-default row in the book has no icon, no label and a
            // visible button.
            boolean chosen = a.getId().equals(activity.selectedAddressId), book = "MY_ACCOUNT".equals(activity.from);
            h.addressText.setText(format(a));
            h.selectedIcon.setImageDrawable(chosen && !book ? activity.getResources().getDrawable(R.drawable.selected, activity.getTheme()) : null);
            h.defaultLabel.setVisibility(chosen && book ? View.VISIBLE : View.GONE);
            h.defaultButton.setVisibility(!chosen && book ? View.VISIBLE : View.GONE);
            // Rows can be tapped only outside the address book. The edit, delete and default
            // buttons get listeners on every row, although the default button is hidden unless the
            // row is in the book and not yet the default.
            if (!book) h.itemView.setOnClickListener(new AddressSelectClickListener(this, h, a));
            h.editButton.setOnClickListener(new AddressClickListener(this, a, 0));
            h.deleteButton.setOnClickListener(new ActionClickListener(this, a, 0));
            h.defaultButton.setOnClickListener(v -> activity.makeDefault(a));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}

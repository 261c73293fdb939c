/*
 * Shows the account screen only when the application reports a login and a customer is stored.
 * Otherwise it launches the login activity and returns the bare layout. The menu rows are built in
 * code, mostly handing their click to ProfileItemClickListener with a type string. onResume fills
 * the name and email, and deleteAccount and signOut are called back into from other classes.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.greenrobot.eventbus.EventBus;

import app.actions.ProfileItemClickListener;
import app.actions.ProfileResultCallback;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.Customer;
import app.models.FeatureFlags;
import app.shopify.CustomerInfoApiCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.realm.Realm;

/** My account: the signed-in customer's name and email and the account menu; with nobody signed in, the login screen. */
public class CommonProfileFragment extends BaseFragment {
    public static int classInit;
    public LinearLayout menu;
    TextView name, email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_profile, container, false);
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        // Both checks are needed: a null loggedIn counts as signed out, as does the flag without a
        // stored customer. The early return leaves name unset, which tells onResume to skip
        // filling.
        if (!Boolean.TRUE.equals(BelritoApplication.instance.loggedIn) || customer == null) {
            openLogin();
            return view;
        }
        name = view.findViewById(R.id.profileName);
        email = view.findViewById(R.id.profileEmail);
        menu = view.findViewById(R.id.profileMenu);
        // Rows appear in the order they are added. Loyalty is added only when its feature flag is
        // on.
        addItem(inflater, R.string.profile_menu_edit_profile, new ProfileItemClickListener(this, "TYPE_PROFILE"));
        addItem(inflater, R.string.profile_menu_orders, new ProfileItemClickListener(this, "TYPE_ORDER"));
        addItem(inflater, R.string.profile_menu_addresses, new ProfileItemClickListener(this, "TYPE_ADDRESS"));
        if (FeatureFlags.isLoyaltyEnabled()) addItem(inflater, R.string.profile_menu_loyalty, new ProfileItemClickListener(this, "TYPE_LOYALTY"));
        // Policies opens its activity directly rather than through ProfileItemClickListener.
        addItem(inflater, R.string.profile_menu_policies, v -> startActivity(new Intent(getActivity(), com.belrito.base.activity.CommonPolicyInfoActivity.class)));
        addItem(inflater, R.string.profile_menu_delete_account, new ProfileItemClickListener(this, "TYPE_DELETE_ACCOUNT"));
        addItem(inflater, R.string.menu_title_logout, v -> signOut());
        return view;
    }

    /** Shows the stored customer's name and email (again after an edit). */
    @Override
    public void onResume() {
        super.onResume();
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        // name is null when onCreateView went to login, so there is nothing to fill.
        if (name == null || customer == null) return;
        // Missing parts become empty and the result is trimmed. For example, first name "Ann" with
        // no last name gives "Ann", not "Ann ".
        name.setText(((customer.firstName == null ? "" : customer.firstName) + " " + (customer.lastName == null ? "" : customer.lastName)).trim());
        email.setText(customer.email);
    }

    void addItem(LayoutInflater inflater, int title, View.OnClickListener listener) {
        // Inflated against menu for its layout parameters but not attached, then added explicitly
        // below.
        TextView item = (TextView) inflater.inflate(R.layout.item_profile_menu, menu, false);
        item.setText(title);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    /** Asks the backend to delete the account; the answer goes to ProfileResultCallback (signs out on success). */
    public void deleteAccount(String id, String email) {
        CustomerInfoRequestDto dto = new CustomerInfoRequestDto().customerId(id).email(email);
        ProfileResultCallback result = new ProfileResultCallback(this);
        // The shared API client is given the current token before the call.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        try {
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).deleteAccountAsync(dto, new CustomerInfoApiCallback(dto, email, new ResultCallback() {
                @Override
                public void a(boolean success, Object... results) {
                    // The API callback's result is passed straight to ProfileResultCallback.
                    result.onResult(success, results);
                }
            }));
        } catch (ApiException e) {
            // A request that fails to start is reported like a failed answer, with the exception
            // message as its only result.
            result.onResult(false, new Object[]{e.getMessage()});
        }
    }

    /** Signed out, the account shows the login screen again. */
    public void signOut() {
        // TaskRunnable runs first; then a MenuRefreshEvent is posted on the default EventBus.
        new app.callbacks.TaskRunnable(this, 1).run();
        EventBus.getDefault().post(new f9.MenuRefreshEvent());
        ((ViewGroup) getView()).removeAllViews();
        openLogin();
    }

    void openLogin() {
        Class login = ShopUtils.getActivityClass("login", false);
        // If no class is registered as "login", nothing opens. "MY_ACCOUNT" is passed as the
        // screen it was opened from.
        if (login != null) startActivity(new Intent(getActivity(), login).putExtra("from", "MY_ACCOUNT"));
    }
}

/*
 * Queries the storefront for the customer's orders using the stored customer's access token.
 * ShopifyCustomerHandler's answer reaches showOrders on the UI thread. An empty or failed result
 * shows the empty layout; otherwise DeferredUiTask takes the orders.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.shopify.ResultCallback2;
import app.shopify.ShopifyCustomerHandler;
import app.media.MediaMetadataCreator;
import app.storefront.CartModels;
import io.realm.Realm;

/** My orders: the signed-in customer's orders from the storefront, newest first; a tap opens the order. */
public class CommonOrderFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View progressBar, noOrderLayout, adapterMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        recyclerView = view.findViewById(R.id.orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // progressBar and adapterMode are the same view.
        progressBar = adapterMode = view.findViewById(R.id.orderProgress);
        noOrderLayout = view.findViewById(R.id.noOrderLayout);
        // With no stored customer the token is an empty string, and the query still runs with it.
        String token = BasketRepository.customer(Realm.getDefaultInstance()) != null ? BasketRepository.customer(Realm.getDefaultInstance()).accessToken : "";
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> q.customer(token, MediaMetadataCreator.INSTANCE));
        BelritoApplication.instance.graphClient().queryGraph(query).enqueue(new ShopifyCustomerHandler(query, new ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                // The answer may arrive off the UI thread or after the fragment is detached; a
                // detached fragment skips the update. A failure is passed on as null, so it shows
                // the empty state.
                if (getActivity() != null) getActivity().runOnUiThread(() -> showOrders(success ? (CartModels.OrdersConnection) results[0] : null));
            }
        }, 0));
        return view;
    }

    /** No orders show the empty state; the orders are listed (translated first when translation is on). */
    void showOrders(CartModels.OrdersConnection orders) {
        if (orders == null || orders.getGroups().isEmpty()) {
            progressBar.setVisibility(View.GONE);
            noOrderLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Only the empty case hides the progress bar and shows the empty layout here; the
        // non-empty case goes to DeferredUiTask with this fragment and the orders.
        new app.callbacks2.DeferredUiTask(this, orders, 1).run();
    }
}

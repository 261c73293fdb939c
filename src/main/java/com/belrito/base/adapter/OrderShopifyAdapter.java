/*
 * Binds a list of order edges to rows, taking each order from its node, and hands row actions to
 * listener objects that receive this adapter. The detail screen is opened through onOrderClicked,
 * which passes the order as JSON text. A reorder's loading view is hidden again through
 * mActivityHasFloatMiniPlayer. The tracking button appears only when the first successful
 * fulfillment has tracking info.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonOrderDetailActivity;

import java.util.List;

import app.callbacks2.OrderActionListener;
import app.callbacks2.ReorderClickListener;
import app.callbacks2.SwitchClickListener;
import app.storefront.CartModels;

/** The order list rows: number, date and total, reorder and (when shipped) tracking buttons; a tap opens the order's detail. */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.Holder> {
    public final List<CartModels.OrderEdge> orders;
    public final Activity context;
    public final View loadingView;

    /**
     * The raw List is assigned to a typed field without a check, so an element that is not an
     * OrderEdge fails only when its row is bound.
     */
    public OrderShopifyAdapter(List orders, Activity context, View loadingView) {
        this.orders = orders;
        this.context = context;
        this.loadingView = loadingView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CartModels.Order order = orders.get(position).getNode();
        holder.name.setText(String.valueOf(order.get("name")));
        // Turns the timestamp into plain text by replacing T with a space and dropping Z; a time
        // part such as T10:30:00Z becomes " 10:30:00". A missing value shows as the text "null",
        // from String.valueOf.
        holder.date.setText(String.valueOf(order.get("processedAt")).replace('T', ' ').replace("Z", ""));
        holder.total.setText(money(order.getTotalPrice()));
        holder.itemView.setOnClickListener(new OrderActionListener(this, order));
        holder.reorder.setOnClickListener(new ReorderClickListener(this, order));
        List<CartModels.Fulfillment> shipments = order.getSuccessfulFulfillments();
        // Only the first fulfillment's tracking info is checked. No fulfillments, or an empty
        // list, hides the button.
        boolean tracked = shipments != null && !shipments.isEmpty() && !shipments.get(0).getTrackingInfos().isEmpty();
        holder.track.setVisibility(tracked ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, always with index 0, which matches
        // the first fulfillment checked above.
        holder.track.setOnClickListener(new SwitchClickListener(this, shipments, order, 0));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static String money(CartModels.MoneyV2 money) {
        // Gives the amount, a space, then the currency code, so 12.50 and USD become "12.50 USD".
        // A null money value gives an empty string.
        return money == null ? "" : money.getAmount() + " " + money.getCurrencyCode();
    }

    /** Hides the loading view (a reorder's products have loaded). */
    public void mActivityHasFloatMiniPlayer() {
        loadingView.setVisibility(View.GONE);
    }

    public void onOrderClicked(CartModels.Order order) {
        // The receiving activity reads the order from the "order" extra as JSON text.
        context.startActivity(new Intent(context, CommonOrderDetailActivity.class).putExtra("order", order.json.toString()));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name, date, total;
        final View reorder, track;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.orderName);
            date = view.findViewById(R.id.orderDate);
            total = view.findViewById(R.id.orderTotal);
            reorder = view.findViewById(R.id.orderReorder);
            track = view.findViewById(R.id.orderTrack);
        }
    }
}

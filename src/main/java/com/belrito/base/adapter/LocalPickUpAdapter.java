/*
 * Shows each pick-up location as a two-line text row, with the name above the address. A tap first
 * stores the location through ShopUtils.setSelectedPickup and then runs
 * ActionClickListener2.pickUpScript() in the given WebView. The result callback is null, so any
 * value the script returns is ignored.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.analytics.ShopUtils;
import app.callbacks.ActionClickListener2;
import model.PickupLocation;

/**
 * Local pick-up locations of the shipping step; a row shows a location's name and address, and a tap on it chooses
 * that location, in the web checkout too.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw list, so every element must be a PickupLocation or binding throws
     * ClassCastException. It may be null, which shows no rows.
     */
    public List locations;
    public final Context context;
    public final WebView webView;

    public LocalPickUpAdapter(Context context, List locations, WebView webView) {
        this.context = context;
        this.locations = locations;
        this.webView = webView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PickupLocation l = (PickupLocation) locations.get(position);
        ((TextView) holder.itemView).setText(l.name + "\n" + l.address);
        holder.itemView.setOnClickListener(v -> {
            ShopUtils.setSelectedPickup(l);
            webView.evaluateJavascript(ActionClickListener2.pickUpScript(), null);
        });
    }

    @Override
    public int getItemCount() {
        return locations == null ? 0 : locations.size();
    }
}

/*
 * Shows the activity's review sort options and leaves all state to the activity. Titles come from
 * activity.sortTitle, the current key is read from activity.sortKey on each bind, and a tap calls
 * activity.selectSort. The adapter keeps no selection of its own, so the highlight changes only
 * when rows are rebound.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonReviewListActivity;

import java.util.List;

import app.model.ReviewSortKey;

/**
 * List of review sort options on the review list's sort sheet; a tap picks one.
 */
public class ReviewSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CheckoutCallback {
        void updateProgressButton();
    }

    final CommonReviewListActivity activity;
    final List<ReviewSortKey> options;

    public ReviewSortListAdapter(CommonReviewListActivity activity, List<ReviewSortKey> options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView for the cast in onBindViewHolder.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sort_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewSortKey key = options.get(position);
        TextView title = (TextView) holder.itemView;
        title.setText(activity.sortTitle(key));
        // The current key, matched by identity, gets the theme color; every other option gets an
        // opaque dark gray.
        title.setTextColor(key == activity.sortKey ? app.analytics.ShopUtils.getThemeColor() : 0xFF222222);
        title.setOnClickListener(v -> activity.selectSort(key));
    }
}

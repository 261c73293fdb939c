package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List of review sort options; the members start-up's callbacks use.
 */
public abstract class ReviewSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CheckoutCallback {
        void updateProgressButton();
    }
}

package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Product review list; the members the vote callbacks use. */
public abstract class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}

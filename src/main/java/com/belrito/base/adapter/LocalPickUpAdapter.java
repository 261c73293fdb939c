package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Local pick-up locations of the shipping step; the members start-up's callbacks use.
 */
public abstract class LocalPickUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List locations;

    @Override
    public int getItemCount() {
        return locations == null ? 0 : locations.size();
    }
}

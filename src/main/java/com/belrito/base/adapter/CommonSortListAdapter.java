/*
 * Shows sort options in one list and keeps the chosen option in selected, bolding the row whose
 * title matches it. Every tap goes through select, which updates selected, rebinds all rows so the
 * old bold is cleared, and then tells the callback.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import app.analytics.ResponseCallback;
import app.model.ApiResult;

/** The rows of a sort sheet; the selected option is bold, and a tap reports the option to the callback. */
public class CommonSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final String from;
    ApiResult selected;
    final List<ApiResult> items;
    final ResponseCallback callback;

    public CommonSortListAdapter(Context context, String from, ApiResult selected, List<ApiResult> items, ResponseCallback callback) {
        this.context = context;
        this.from = from;
        this.selected = selected;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created. The
        // layout's root must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApiResult item = items.get(position);
        TextView title = (TextView) holder.itemView;
        title.setText(item.title);
        // Selection is matched by title text, not by identity, so an option with an equal title
        // from a fresh list still shows bold.
        boolean isSelected = selected != null && item.title.equals(selected.title);
        title.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        title.setOnClickListener(v -> select(item));
    }

    /** Chooses the option (as a tap on its row does) and reports it. */
    public void select(ApiResult item) {
        selected = item;
        notifyDataSetChanged();
        // The callback is optional; without one, a tap only changes the highlight.
        if (callback != null) callback.onSortSelected(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

/*
 * Shows the rating filter's values as checkboxes and tracks the ticked rows by position in
 * selectedRatings. chosenValues rebuilds selectedValues from those positions, as filter values
 * typed review_ratings. The first ticks come from the hosting CommonFiltersActivity's
 * selectedFilters: a row is ticked when an entry with this filter's key matches the value built
 * for that row. Unlike the other filter pages, it extends the platform Fragment directly. filter
 * must be set before the view is created.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.NavigationClickListener2;
import app.callbacks.ViewClickListener;
import app.filters.FilterValue;
import app.storefront.CartModels;

/** The rating filter's page: a row per rating (its values' positions are the chosen ratings); Apply keeps them, Clear unticks them. */
public class FilterRatingTypeFragment extends Fragment {
    public static int DEFAULT_FLAG;
    public CartModels.CartOption filter;
    public String filterKey;
    public final ArrayList<Integer> selectedRatings = new ArrayList<>();
    public final ArrayList<FilterValue> selectedValues = new ArrayList<>();
    public RecyclerView recyclerView;
    List<CartModels.CartOptionValue> ratings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((TextView) view.findViewById(R.id.filterValuesTitle)).setText(filter.getLabel());
        // Read once here and reused by toValue, so every value built for this page carries this
        // key.
        filterKey = (String) filter.getField("id");
        ratings = filter.getValues() == null ? new ArrayList<>() : filter.getValues();
        for (FilterValue chosen : ((CommonFiltersActivity) getActivity()).selectedFilters) {
            for (int i = 0; i < ratings.size(); i++) {
                if (filterKey.equals(chosen.key) && CommonFiltersActivity.sameValue(chosen, toValue(i))) selectedRatings.add(i);
            }
        }
        recyclerView = view.findViewById(R.id.filterValuesList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // selectedValues is rebuilt whenever the first row binds. It matches the starting
                // ticks as soon as the list shows, before any change is made.
                if (position == 0) chosenValues();
                CheckBox box = (CheckBox) holder.itemView;
                // The listener is detached first, so setting a recycled box's state cannot fire
                // the listener of the row it showed before.
                box.setOnCheckedChangeListener(null);
                box.setText(ratings.get(position).getName());
                box.setChecked(selectedRatings.contains(position));
                box.setOnCheckedChangeListener((b, checked) -> {
                    // Integer.valueOf makes this remove the object, not the element at index
                    // position. The position is dropped and then added back only on a tick, so
                    // this listener leaves each row in the list at most once.
                    selectedRatings.remove(Integer.valueOf(position));
                    if (checked) selectedRatings.add(position);
                    chosenValues();
                });
            }

            @Override
            public int getItemCount() {
                return ratings.size();
            }
        });
        view.findViewById(R.id.filterValuesClear).setOnClickListener(new ViewClickListener(this, 3));
        view.findViewById(R.id.filterValuesApply).setOnClickListener(new NavigationClickListener2(this, 3));
        return view;
    }

    /**
     * Builds one row's value with this page's key and replaces its type. For example, toValue(2)
     * gives the third rating's value with type review_ratings.
     */
    FilterValue toValue(int position) {
        FilterValue value = CommonFiltersActivity.toFilterValue(filterKey, ratings.get(position));
        value.type = "review_ratings";
        return value;
    }

    /** The ticked ratings as the filter's values. */
    void chosenValues() {
        // Cleared first, so the list always matches selectedRatings exactly and in the same order.
        selectedValues.clear();
        for (int position : selectedRatings) selectedValues.add(toValue(position));
    }
}

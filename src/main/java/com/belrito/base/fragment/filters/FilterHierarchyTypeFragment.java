/*
 * Builds a page of checkboxes, one for each value of the filter held in the public field filter,
 * and keeps their ticks in step with the selectedFilters of the hosting CommonFiltersActivity. A
 * tick or an untick resets this filter on the activity. Only a tick then adds the box's value.
 * Either way the filters are flagged as changed and the activity is asked to load them again. The
 * host must be a CommonFiltersActivity, and filter must be set before the view is created.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.FilterClickHandler;
import app.callbacks2.ActionClickListener;
import app.filters.FilterValue;
import app.storefront.CartModels;

/** The filter hierarchy page: its levels' values; a tick chooses a level and asks the filter screen for the filters again. */
public class FilterHierarchyTypeFragment extends BaseFragment {
    public static int count, classInit;
    public CartModels.CartOption filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((TextView) view.findViewById(R.id.filterValuesTitle)).setText(filter.getLabel());
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        // A filter with null values gets an empty list, so the page shows no rows and getItemCount
        // does not fail.
        List<CartModels.CartOptionValue> values = filter.getValues() == null ? new ArrayList<>() : filter.getValues();
        RecyclerView list = view.findViewById(R.id.filterValuesList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FilterValue value = CommonFiltersActivity.toFilterValue((String) filter.getField("id"), values.get(position));
                CheckBox box = (CheckBox) holder.itemView;
                // Holders are recycled, so the old listener is removed before setChecked.
                // Otherwise the previous row's listener would fire for this row's starting state
                // and change the selection.
                box.setOnCheckedChangeListener(null);
                box.setText(values.get(position).getName());
                // The tick state is read from the activity on every bind, so a reset or reloaded
                // selection shows as soon as rows are bound again.
                box.setChecked(activity.indexOf(value) >= 0);
                box.setOnCheckedChangeListener((b, checked) -> {
                    activity.resetFilter(filter);
                    if (checked) activity.selectedFilters.add(value);
                    activity.filtersChanged = true;
                    // Runs after the activity's selection has been updated, so the reload sees the
                    // new choice.
                    reloadFilters();
                });
            }

            @Override
            public int getItemCount() {
                return values.size();
            }
        });
        view.findViewById(R.id.filterValuesClear).setOnClickListener(new FilterClickHandler(this, 2));
        view.findViewById(R.id.filterValuesApply).setOnClickListener(new ActionClickListener(this, 1));
        return view;
    }

    public void reloadFilters() {
        ((CommonFiltersActivity) getActivity()).loadFilters();
    }
}

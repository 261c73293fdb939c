/*
 * Shows one list filter as checkboxes, one for each value, with the value's count when it has one.
 * The ticked values are gathered in selectedValues, a working list seeded from the hosting
 * CommonFiltersActivity's selectedFilters entries whose key matches this filter's id. A tick
 * changes only that local list, and this class writes nothing back to the activity. Clear is
 * hidden here, and valueList and clearButton are fields that subclasses reach after onCreateView.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ClickHandler;
import app.filters.FilterValue;
import app.storefront.CartModels;

/** A list filter's page on the filter screen: a checkbox per value with its count; Apply keeps the ticked values. */
public class FilterListTypeFragment extends BaseFragment {
    public static int classInit;
    public CartModels.CartOption filter;
    /**
     * Holds the values ticked on this page. indexOf compares its entries with
     * CommonFiltersActivity.sameValue, not with equals.
     */
    public final ArrayList<FilterValue> selectedValues = new ArrayList<>();
    public RecyclerView valueList;
    View clearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((android.widget.TextView) view.findViewById(R.id.filterValuesTitle)).setText(filter.getLabel());
        // chosen.key is null-checked before equals is called on it, and a null id field matches no
        // entry.
        for (FilterValue chosen : ((CommonFiltersActivity) getActivity()).selectedFilters) {
            if (chosen.key != null && chosen.key.equals(filter.getField("id"))) selectedValues.add(chosen);
        }
        valueList = view.findViewById(R.id.filterValuesList);
        valueList.setLayoutManager(new LinearLayoutManager(getContext()));
        valueList.setAdapter(new ValueAdapter(filter.getValues()));
        clearButton = view.findViewById(R.id.filterValuesClear);
        clearButton.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.filterValuesApply).setOnClickListener(new ClickHandler(this, 4));
        return view;
    }

    /**
     * Linear search that returns the position of the first entry sameValue matches, or -1. A
     * single checkbox change can call it up to three times.
     */
    int indexOf(FilterValue value) {
        for (int i = 0; i < selectedValues.size(); i++) {
            if (CommonFiltersActivity.sameValue(selectedValues.get(i), value)) return i;
        }
        return -1;
    }

    /** The values as checkboxes, ticked when chosen. */
    class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<CartModels.CartOptionValue> values;

        ValueAdapter(List<CartModels.CartOptionValue> values) {
            // Null values become an empty list, so getItemCount returns 0.
            this.values = values == null ? new ArrayList<>() : values;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CartModels.CartOptionValue item = values.get(position);
            FilterValue value = CommonFiltersActivity.toFilterValue((String) filter.getField("id"), item);
            CheckBox box = (CheckBox) holder.itemView;
            // The old listener is removed first, so setting a recycled box's state cannot change
            // the selection of a different row.
            box.setOnCheckedChangeListener(null);
            // A null count shows the name alone. A value named Red with count 12 shows as Red
            // (12).
            box.setText(item.getCount() == null ? item.getName() : item.getName() + " (" + item.getCount() + ")");
            box.setChecked(indexOf(value) >= 0);
            box.setOnCheckedChangeListener((b, checked) -> {
                // The index checks keep duplicates out of selectedValues on a repeated tick, and
                // make an untick of an absent value do nothing.
                if (checked && indexOf(value) < 0) selectedValues.add(value);
                if (!checked && indexOf(value) >= 0) selectedValues.remove(indexOf(value));
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}

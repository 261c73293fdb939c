/*
 * Turns the shared filter-values layout into a price range editor. The list and Clear are hidden
 * and the range layout is shown. The two inputs get the allowed bounds as hints and any range
 * already chosen in CommonFiltersActivity as text. The bounds come from the JSON input of the
 * filter's first value. The inputs and limits are public fields.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONObject;

import app.callbacks.FilterActionClickListener;
import app.filters.FilterValue;
import app.storefront.CartModels;

/** The price filter's page: the lowest and highest price (the range's limits as hints); Apply keeps the range. */
public class FilterRangeTypeFragment extends BaseFragment {
    public CartModels.CartOption filter;
    public EditText minInput, maxInput;
    public float minLimit, maxLimit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((TextView) view.findViewById(R.id.filterValuesTitle)).setText(filter.getLabel());
        view.findViewById(R.id.filterValuesList).setVisibility(View.GONE);
        view.findViewById(R.id.filterValuesClear).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.filterRangeLy).setVisibility(View.VISIBLE);
        minInput = view.findViewById(R.id.filterMinInput);
        maxInput = view.findViewById(R.id.filterMaxInput);
        try {
            // Any failure (null or empty values, input that is not JSON, no price object) sets
            // both limits to 0. A missing min or max alone defaults only that limit to 0.
            JSONObject price = new JSONObject(filter.getValues().get(0).getInput()).getJSONObject("price");
            minLimit = (float) price.optDouble("min", 0);
            maxLimit = (float) price.optDouble("max", 0);
        } catch (Exception e) {
            minLimit = maxLimit = 0;
        }
        // The hints show the limits cut to whole numbers, so a max of 99.9 shows as 99.
        minInput.setHint(getString(R.string.filter_min) + " " + (int) minLimit);
        maxInput.setHint(getString(R.string.filter_max) + " " + (int) maxLimit);
        for (FilterValue chosen : ((CommonFiltersActivity) getActivity()).selectedFilters) {
            // A stored range of 10:50 fills the inputs with 10 and 50. If several entries match,
            // the last one wins.
            if ("filter.v.price".equals(chosen.key) && chosen.value != null && chosen.value.contains(":")) {
                minInput.setText(chosen.value.split(":")[0]);
                maxInput.setText(chosen.value.split(":")[1]);
            }
        }
        view.findViewById(R.id.filterValuesApply).setOnClickListener(new FilterActionClickListener(this, 2));
        return view;
    }
}

/*
 * Reuses the list filter page, then makes Clear visible and wires it to a QuantityClickListener.
 * selectedVendors and vendorList are other names for the inherited selectedValues and valueList,
 * not copies.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.QuantityClickListener;
import app.filters.FilterValue;

/** The brand (vendor) filter's page: a list filter whose Clear untick all its brands. */
public class FilterVendorTypeFragment extends FilterListTypeFragment {
    public final ArrayList<FilterValue> selectedVendors = selectedValues;
    public RecyclerView vendorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assigned after super.onCreateView because that is where valueList is set; before then it
        // is null.
        vendorList = valueList;
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(new QuantityClickListener(this, 2));
        return view;
    }
}

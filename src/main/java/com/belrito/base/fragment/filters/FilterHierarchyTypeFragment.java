package com.belrito.base.fragment.filters;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import app.storefront.CartModels;

/** The filter hierarchy page (J09): its filter group; reloading asks the filter screen for the filters again. */
public class FilterHierarchyTypeFragment extends BaseFragment {
    public static int count, classInit;
    public CartModels.CartOption filter;

    public void reloadFilters() {
        ((CommonFiltersActivity) getActivity()).loadFilters();
    }
}

package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.fragment.BaseFragment;

/** The filter screen's category list (its screen job fills it). */
public class FilterCategoriesFragment extends BaseFragment {
    public View progressView;
}

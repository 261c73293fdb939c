package com.belrito.base.fragment.filters;

import com.belrito.base.fragment.BaseFragment;

/** The filter hierarchy page (J09); the member the shared click listener reads. */
public class FilterHierarchyTypeFragment extends BaseFragment {
    public static int count;
}

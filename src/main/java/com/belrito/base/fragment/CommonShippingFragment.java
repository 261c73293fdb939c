package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Checkout shipping step; the members start-up's callbacks use.
 */
public class CommonShippingFragment extends BaseFragment {
    public RecyclerView pickupRecyclerView;
}

package com.belrito.base.fragment;

import app.storefront.CartModels;

/**
 * Checkout review step; the members start-up's callbacks use.
 */
public class CommonReviewFragment extends BaseFragment {
    public CartModels.Checkout checkout;
    public CartModels.ShippingRate shippingRate;
    public double shippingCost;
    public String shippingCurrency;
}

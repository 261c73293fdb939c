package com.belrito.base.adapter;

import java.util.ArrayList;
import java.util.List;

import model.ProductVariantInfo;

/** The variant chooser's variants, and those the customer left out. */
public class VariantAdapter {
    public final List<ProductVariantInfo> variants = new ArrayList<>();
    public final List<ProductVariantInfo> excludedVariants = new ArrayList<>();

    /** One row's adapter; outer is the chooser's adapter. */
    public class VariantItemAdapter {
        public final VariantAdapter outer = VariantAdapter.this;
    }
}

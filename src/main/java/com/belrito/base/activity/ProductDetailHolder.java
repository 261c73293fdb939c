package com.belrito.base.activity;

import android.widget.Toast;

import app.analytics.BooleanCallback;

/** The customiser enable result: shows the customiser page, or an error and closes the screen. */
public final class ProductDetailHolder implements BooleanCallback {
    public final CustomizeProductDetailActivity.CustomizationHandler callback;
    final long productId, variantId;

    public ProductDetailHolder(CustomizeProductDetailActivity.CustomizationHandler callback, long productId, long variantId) {
        this.callback = callback;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void onChanged(boolean enabled) {
        CustomizeProductDetailActivity activity = callback.activity;
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            if (enabled) {
                activity.showCustomiser(productId, variantId);
            } else {
                Toast.makeText(activity, activity.getString(com.belrito.R.string.ann_error_has_occured), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        });
    }
}

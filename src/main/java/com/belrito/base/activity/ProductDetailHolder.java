/*
 * Receives whether the customiser product was enabled and posts a ProductUpdateRunnable with that
 * flag and the product and variant IDs to the screen's UI thread.
 */
package com.belrito.base.activity;

import app.analytics.BooleanCallback;
import app.callbacks.ProductUpdateRunnable;

/** The customiser enable result, handed to the screen's thread. */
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
        // Posted through the handler's activity so the runnable lands on the main thread whichever
        // thread reports the result.
        callback.activity.runOnUiThread(new ProductUpdateRunnable(this, enabled, productId, variantId));
    }
}

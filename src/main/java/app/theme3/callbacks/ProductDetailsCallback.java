/*
 * Receives the recommended-products result and hands the success flag and results array,
 * unchanged, to a RecommendedProductsRunnable posted via runOnUiThread, so the views are touched
 * only on the main thread.
 */
package app.theme3.callbacks;

import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.shopify.ResultCallback2;

public final class ProductDetailsCallback implements ResultCallback2 {
    public final Theme3ProductDetailActivity activity;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
        int unset = Theme3ProductDetailActivity.unsetValue;
        theme3ProductDetailActivity.runOnUiThread(new RecommendedProductsRunnable(theme3ProductDetailActivity, success, results));
    }

    public ProductDetailsCallback(Theme3ProductDetailActivity theme3ProductDetailActivity) {
        this.activity = theme3ProductDetailActivity;
    }
}

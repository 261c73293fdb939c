/*
 * Relays the KiwiCallback load result to the UI thread. onLoaded wraps the activity, the loaded
 * flag, the container and the SizeChart into an ActionRunnable2 and posts it with runOnUiThread,
 * so the callback may fire on any thread. The flag passes through unchanged, and this class does
 * no other work.
 */
package app.theme3.callbacks;

import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.callbacks.ActionRunnable2;
import app.sizechart.SizeChart;

public final class ProductDetailCallback implements BaseProductDetailActivity.KiwiCallback {
    public final Theme3ProductDetailActivity activity;
    public final ViewGroup container;
    public final SizeChart summary;

    public final void onLoaded(boolean loaded) {
        Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
        ViewGroup viewGroup = this.container;
        SizeChart variantInfo = this.summary;
        int unset = Theme3ProductDetailActivity.unsetValue;
        theme3ProductDetailActivity.runOnUiThread(new ActionRunnable2(theme3ProductDetailActivity, loaded, viewGroup, variantInfo));
    }

    public ProductDetailCallback(Theme3ProductDetailActivity theme3ProductDetailActivity, ViewGroup viewGroup, SizeChart variantInfo) {
        this.activity = theme3ProductDetailActivity;
        this.container = viewGroup;
        this.summary = variantInfo;
    }
}

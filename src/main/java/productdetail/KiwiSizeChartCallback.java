package productdetail;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.sizechart.SizeChart;

/** Shows the size chart once its provider answered, or hides its row. */
public final class KiwiSizeChartCallback implements BaseProductDetailActivity.KiwiCallback {
    final Theme3ProductDetailActivity activity;
    final ViewGroup container;
    final SizeChart chart;

    public KiwiSizeChartCallback(Theme3ProductDetailActivity activity, ViewGroup container, SizeChart chart) {
        this.activity = activity;
        this.container = container;
        this.chart = chart;
    }

    @Override
    public void onLoaded(boolean loaded) {
        activity.runOnUiThread(() -> {
            if (loaded) activity.bindSizeChart(container, chart);
            else container.setVisibility(View.GONE);
        });
    }
}

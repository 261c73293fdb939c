package common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.analytics.ShopUtils;
import app.sizechart.SizeChart;

/** The app's merged click listener; 3: opens the product's size chart page. */
public final class SizeChartClickListener implements View.OnClickListener {
    final Activity activity;
    final SizeChart chart;
    final int kind;

    public SizeChartClickListener(Activity activity, SizeChart chart, int kind) {
        this.activity = activity;
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 3 && !TextUtils.isEmpty(chart.getUrl())) ShopUtils.openUrlWithScheme(activity, chart.getUrl());
    }
}

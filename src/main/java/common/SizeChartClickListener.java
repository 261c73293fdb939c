/*
 * On click, opens the size guide screen for a chart, with its URL and title as extras. Only kind 3
 * acts.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.SizeGuideActivity;

import app.sizechart.SizeChart;

/** The app's merged click listener; 3: opens the product's size chart in the size guide screen. */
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
        // TextUtils.isEmpty covers both a null and an empty URL; in either case the click does
        // nothing.
        if (kind == 3 && !TextUtils.isEmpty(chart.getUrl())) activity.startActivity(new Intent(activity, SizeGuideActivity.class).putExtra("url", chart.getUrl()).putExtra("title", chart.getTitle()));
    }
}

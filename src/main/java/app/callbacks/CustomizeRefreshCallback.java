/*
 * Moves a flag result onto the customize-product screen's UI thread by queuing a
 * CustomizeAddRunnable that carries the flag plus the start time, end time and position captured
 * at construction.
 */
package app.callbacks;

import app.analytics.FlagCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.Objects;

public final class CustomizeRefreshCallback implements FlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final long startTime;
    public final long endTime;
    public final int position;

    public CustomizeRefreshCallback(CustomizeProductDetailActivity activity, long startTime, long endTime, int position) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = position;
    }

    @Override
    public final void onFlag(boolean flag) {
        CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        long start = this.startTime;
        long end = this.endTime;
        int itemPosition = this.position;
        int initMarker = CustomizeProductDetailActivity.INIT_MARKER;
        Objects.requireNonNull(customizeProductDetailActivity);
        // The times and position are fixed when this callback is built, so the runnable sees those
        // values and not any later state of the activity.
        customizeProductDetailActivity.runOnUiThread(new CustomizeAddRunnable(customizeProductDetailActivity, flag, start, end, itemPosition));
    }
}

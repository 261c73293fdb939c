// Stand-in for ExoPlayer's PercentageRating: a rating in percent, or unset.
package com.google.android.exoplayer2;

public final class PercentageRating extends v_2 {
    public final float percent;

    public PercentageRating() {
        percent = -1f;
    }

    /**
     * Takes any value; ExoPlayer rejects percentages outside 0 to 100.
     */
    public PercentageRating(float percent) {
        this.percent = percent;
    }
}

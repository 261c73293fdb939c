// Stand-in for ExoPlayer's Rating creator: field 0 of the bundle names the rating type; only percentage ratings (type 1) are known here.
package o1;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;

public final class RatingCreator implements Bundleable.Creator<Bundleable> {
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // ExoPlayer also reads heart, star and thumb ratings; here they throw.
        if (bundle.getInt(Integer.toString(0, 36), -1) != 1) throw new IllegalArgumentException("unknown rating type");
        float percent = bundle.getFloat(Integer.toString(1, 36), -1f);
        return percent == -1f ? new PercentageRating() : new PercentageRating(percent);
    }
}

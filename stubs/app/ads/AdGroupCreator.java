// Stand-in for ExoPlayer's ad group creator: rebuilds an ad group's start time from its Bundle.
package app.ads;

import android.os.Bundle;

import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public final class AdGroupCreator implements f_2.a_2<AdPlaybackState.a_2> {
    @Override
    public AdPlaybackState.a_2 d(Bundle bundle) {
        // Restores only the time; ExoPlayer also restores the count, URIs, states and durations.
        return new AdPlaybackState.a_2(bundle.getLong(Integer.toString(0, 36)));
    }
}

// Stand-in for ExoPlayer's DefaultTrackSelector: with no tracks decoded here, it enables no renderer.
package v4;

import android.content.Context;

import com.google.android.exoplayer2.RendererCapabilities;

import app.helper.MediaSource;
import app.helper.Timeline;
import app.helper.TrackGroupArray;

public final class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(Context context) {
    }

    @Override
    public TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups,
            MediaSource.MediaPeriodId periodId, Timeline timeline) {
        // All renderers stay disabled with no selections, whereas ExoPlayer's selector picks
        // tracks the renderers support.
        return new TrackSelectorResult(new boolean[rendererCapabilities.length], new ExoTrackSelection[rendererCapabilities.length]);
    }
}

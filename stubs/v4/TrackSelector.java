// Stand-in for ExoPlayer's TrackSelector: selects the tracks of a period for the renderers.
package v4;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;

import app.helper.MediaSource;
import app.helper.Timeline;
import app.helper.TrackGroupArray;

public abstract class TrackSelector {
    public abstract TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups,
            MediaSource.MediaPeriodId periodId, Timeline timeline) throws ExoPlaybackException;
}

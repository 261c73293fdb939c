// Stand-in for ExoPlayer's MediaPeriod: its buffered position and its track selection.
package app.helper;

import com.google.android.exoplayer2.source.SampleStream;

import v4.ExoTrackSelection;

public interface MediaPeriod {
    long getBufferedPositionUs();

    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
}

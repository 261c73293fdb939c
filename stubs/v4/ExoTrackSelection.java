// Stand-in for ExoPlayer's ExoTrackSelection: a selection of tracks that is enabled, disabled and told the playback speed.
package v4;

public interface ExoTrackSelection {
    void enable();

    void disable();

    void onPlaybackSpeed(float playbackSpeed);
}

/*
 * Immutable pair of a playback state code and a loading flag, both fixed at construction.
 */
package app.media;

public final class PlayerSettings {
    public final int playbackState;
    public final boolean isLoading;

    public PlayerSettings(int playbackState, boolean isLoading) {
        this.playbackState = playbackState;
        this.isLoading = isLoading;
    }
}

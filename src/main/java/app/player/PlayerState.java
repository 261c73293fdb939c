/*
 * Two mutable fields: whether playback proceeds once ready, and the state code.
 */
package app.player;

/**
 * The player's current state as sent to its listeners.
 */
public class PlayerState {
    public boolean playWhenReady;
    public int playbackState;
}

// Stand-in for ExoPlayer's Timeline: the player's media structure, which the app only passes on.
package app.helper;

public abstract class Timeline {
}

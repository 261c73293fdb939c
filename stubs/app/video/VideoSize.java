// Stand-in for ExoPlayer's VideoSize (only the type is used).
package app.video;

public final class VideoSize {
}

// Stand-in for ExoPlayer's VideoSize: the size fields the video-size event reads.
package app.video;

public final class VideoSize {
    /**
     * These fields are mutable and start at zero, unlike ExoPlayer's final ones.
     */
    public int width, height, rotationDegrees;
    public float pixelRatio;
}

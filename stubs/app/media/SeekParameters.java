// Stand-in for ExoPlayer's SeekParameters: DEFAULT seeks to the exact position.
package app.media;

public final class SeekParameters {
    public static final SeekParameters DEFAULT = new SeekParameters();
}

// Stand-in for ExoPlayer's AudioAttributes: DEFAULT is the default attributes.
package n3;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();
}

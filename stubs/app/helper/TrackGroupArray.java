// Stand-in for ExoPlayer's TrackGroupArray: the track groups of a media period (EMPTY before tracks are known).
package app.helper;

public class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
}

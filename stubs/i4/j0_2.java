// Stand-in for ExoPlayer's TrackGroupArray under its obfuscated name.
package i4;

public final class j0_2 extends app.helper.TrackGroupArray {
}

package i4;

/** TrackGroupArray under its obfuscated name. */
public final class j0_2 extends app.helper.TrackGroupArray {
}

// Stand-in for ExoPlayer's TrackSelectionArray under its obfuscated name: the track selections onTracksChanged passes on (the app reads nothing of it).
package v4;

public final class j_2 {
}

// Stand-in for ExoPlayer's TrackSelectionParameters (only the type is used).
package v4;

public class TrackSelectionParameters {
}

// Stand-in for ExoPlayer's TrackSelectorResult: per renderer, whether it is enabled and its selection.
package v4;

public final class TrackSelectorResult {
    public final int length;
    public final boolean[] rendererEnabled;
    public final ExoTrackSelection[] selections;

    public TrackSelectorResult(boolean[] rendererEnabled, ExoTrackSelection[] selections) {
        this.rendererEnabled = rendererEnabled;
        this.selections = selections;
        this.length = rendererEnabled.length;
    }

    public boolean isRendererEnabled(int index) {
        return rendererEnabled[index];
    }

    public boolean isEquivalent(TrackSelectorResult other, int index) {
        // Compares selections by reference, whereas ExoPlayer compares renderer configurations and
        // selections with equals.
        return other != null && rendererEnabled[index] == other.rendererEnabled[index] && selections[index] == other.selections[index];
    }
}

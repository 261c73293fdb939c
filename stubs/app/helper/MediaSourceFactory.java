// Stand-in for ExoPlayer's MediaSource.Factory (only the type is used).
package app.helper;

public interface MediaSourceFactory {
}

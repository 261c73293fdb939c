// Stand-in for ExoPlayer's RenderersFactory (only the type is used).
package app.media;

public interface RenderersFactory {
}

// ExoPlayer's ExtractorsFactory under this package's name: the same type as app.media.ExtractorFactory.
package q3;

public interface ExtractorsFactory extends app.media.ExtractorFactory {
}

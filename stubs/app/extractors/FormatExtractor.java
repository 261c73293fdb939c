// Stand-in for an ExoPlayer extractor under the app's name (only the type is used).
package app.extractors;

import com.google.android.exoplayer2.extractor.Extractor;

public final class FormatExtractor implements Extractor {
}

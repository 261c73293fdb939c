// Stand-in for ExoPlayer's ExtractorsFactory as the app names it: makes fresh extractors for a media stream.
package app.media;

import android.net.Uri;
import com.google.android.exoplayer2.extractor.Extractor;
import java.util.Map;

public interface ExtractorFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map map) { return createExtractors(); }
}

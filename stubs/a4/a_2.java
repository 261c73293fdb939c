// Stand-in for an ExoPlayer extractor under its obfuscated name (only the type is used).
package a4;

import com.google.android.exoplayer2.extractor.Extractor;

public final class a_2 implements Extractor {
}

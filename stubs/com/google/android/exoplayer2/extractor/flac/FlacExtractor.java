// Stand-in for ExoPlayer's FlacExtractor: the FLAC extractor, keeping its flags.
package com.google.android.exoplayer2.extractor.flac;

import com.google.android.exoplayer2.extractor.Extractor;

public final class FlacExtractor implements Extractor {
    public final int flags;

    public FlacExtractor(int flags) { this.flags = flags; }
}

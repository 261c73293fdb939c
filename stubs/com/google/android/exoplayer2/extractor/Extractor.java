// Stand-in for ExoPlayer's Extractor: a media container reader (only the type is used).
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}

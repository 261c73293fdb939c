// Stand-in for ExoPlayer's SampleStream (only the type is used).
package com.google.android.exoplayer2.source;

public interface SampleStream {
}

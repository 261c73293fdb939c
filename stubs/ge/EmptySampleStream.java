// Stand-in for ExoPlayer's EmptySampleStream: a stream with no samples, for renderers that read none.
package ge;

import com.google.android.exoplayer2.source.SampleStream;

public final class EmptySampleStream implements SampleStream {
}

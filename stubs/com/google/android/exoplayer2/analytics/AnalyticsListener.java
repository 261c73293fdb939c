// Stand-in for ExoPlayer's AnalyticsListener: the callbacks the app's event copies call (obfuscated ones under their code names), each a no-op by default.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.io.IOException;

public interface AnalyticsListener {
    /**
     * Carries only the two times; ExoPlayer's EventTime also holds the timeline, window index and
     * media period of the event.
     */
    final class EventTime {
        public final long realtimeMs;
        public final long eventPlaybackPositionMs;

        public EventTime(long realtimeMs, long eventPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
        }
    }

    default void d0(EventTime eventTime) {}

    default void a0(EventTime eventTime, app.video.VideoSize videoSize) {}

    default void c(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

    default void p(EventTime eventTime) {}

    default void G(EventTime eventTime, int state) {}

    default void L(EventTime eventTime, long value) {}

    default void n(EventTime eventTime, int reason) {}

    default void J(EventTime eventTime, Format format) {}

    default void Y(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {}

    default void a(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

    default void b(EventTime eventTime, i4.j_2 loadEventInfo, i4.m_2 mediaLoadData) {}

    default void onVolumeChanged(EventTime eventTime, float volume) {}

    default void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {}

    default void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {}

    default void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    default void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {}

    default void onAvailableCommandsChanged(EventTime eventTime, Player.Commands commands) {}

    default void onLoadError(EventTime eventTime, i4.j_2 loadEventInfo, i4.m_2 mediaLoadData, IOException error, boolean wasCanceled) {}

    default void onTracksChanged(EventTime eventTime, i4.j0_2 trackGroups, v4.j_2 trackSelections) {}

    default void P(EventTime eventTime, Exception error) {}

    default void T(EventTime eventTime, Exception error) {}

    default void Z(EventTime eventTime, Exception error) {}

    default void V(EventTime eventTime, String decoderName) {}

    default void H(EventTime eventTime, Format format) {}

    default void f0(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {}

    default void g0(EventTime eventTime, i4.j_2 loadEventInfo, i4.m_2 mediaLoadData) {}

    default void j(EventTime eventTime) {}

    default void onMetadata(EventTime eventTime, com.google.android.exoplayer2.metadata.Metadata metadata) {}

    default void o0(EventTime eventTime) {}

    default void q(EventTime eventTime) {}

    default void l(EventTime eventTime, com.google.android.exoplayer2.PlaybackException error) {}

    default void v(EventTime eventTime, com.google.android.exoplayer2.MediaMetadata mediaMetadata) {}
}

package app.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.RendererCapabilities;
import app.helper.Timeline;
import com.google.android.exoplayer2.source.SampleStream;

import ge.EmptySampleStream;
import app.helper.ClippingMediaPeriod;
import app.helper.MediaPeriod;
import app.helper.MediaSource.MediaPeriodId;
import app.helper.TrackGroupArray;
import v4.ExoTrackSelection;
import v4.TrackSelector;
import v4.TrackSelectorResult;
import w4.Allocator;
import x4.Assertions;
import x4.Log;

/** Holds a {@link MediaPeriod} with information required to play it as part of a timeline. */
public final class MediaPeriodHolder {

  /** The uid of the period in the timeline. */
  public final Object uid;
  /** Information about the media period. */
  public MediaPeriodInfo info;
  public boolean hasStartedPlayback;
  /** Whether this period has been prepared. */
  public boolean isPrepared;
  /** Whether tracks are enabled for the period. */
  public boolean hasEnabledTracks;
  /** The next media period holder in the timeline, or null if this is the last period. */
  @Nullable public MediaPeriodHolder next;

  public final MediaPeriod mediaPeriod;
  /**
   * sampleStreams and mayRetainStreamFlags have one entry per renderer, indexed like
   * rendererCapabilities.
   */
  public final SampleStream[] sampleStreams;
  public final boolean[] mayRetainStreamFlags;
  public final RendererCapabilities[] rendererCapabilities;
  public final TrackSelector trackSelector;
  public final MediaSourceList mediaSourceList;

  public TrackSelectorResult trackSelectorResult;
  /**
   * Renderer time is the period start plus this offset. For example, a start of 0 and an offset of
   * 1_000_000 gives 1_000_000.
   */
  public long rendererPositionOffsetUs;
  public TrackGroupArray trackGroups;

  /**
   * Creates a new holder for a {@link MediaPeriod}.
   *
   * @param rendererCapabilities The renderer capabilities.
   * @param rendererPositionOffsetUs The time offset of the start of the media period relative to
   *     the renderer position.
   * @param trackSelector The track selector.
   * @param allocator The allocator.
   * @param mediaSourceList The media source list.
   * @param info Information used to identify this media period in its timeline period.
   * @param emptyTrackSelectorResult A {@link TrackSelectorResult} with empty selections for each
   *     renderer.
   */
  public MediaPeriodHolder(
      RendererCapabilities[] rendererCapabilities,
      long rendererPositionOffsetUs,
      TrackSelector trackSelector,
      Allocator allocator,
      MediaSourceList mediaSourceList,
      MediaPeriodInfo info,
      TrackSelectorResult emptyTrackSelectorResult) {
    this.rendererCapabilities = rendererCapabilities;
    this.rendererPositionOffsetUs = rendererPositionOffsetUs;
    this.trackSelector = trackSelector;
    this.mediaSourceList = mediaSourceList;
    MediaPeriodId id = info.id;
    uid = id.periodUid;
    this.info = info;
    // Until tracks are selected, the holder has no track groups and the empty selection, so the
    // first selectTracks compares against that empty result.
    trackGroups = TrackGroupArray.EMPTY;
    trackSelectorResult = emptyTrackSelectorResult;
    sampleStreams = new SampleStream[rendererCapabilities.length];
    mayRetainStreamFlags = new boolean[rendererCapabilities.length];
    long startPositionUs = info.startPositionUs;
    long endPositionUs = info.endPositionUs;
    MediaPeriod mediaPeriod = mediaSourceList.createPeriod(id, allocator, startPositionUs);
    // Clipping applies only when info has a known end position. The clip starts at 0 because the
    // start position was already passed to createPeriod.
    if (endPositionUs != C.TIME_UNSET) {
      mediaPeriod = new ClippingMediaPeriod(mediaPeriod, true, 0, endPositionUs);
    }
    this.mediaPeriod = mediaPeriod;
  }

  /**
   * Returns buffered position in microseconds. If there is no buffered data this is the start
   * position from which the next buffer will be read. If the buffer is beyond the last sample in
   * the current period the period's duration is returned.
   */
  public long getBufferedPositionUs() {
    // Before preparation nothing is buffered, so the start position is reported.
    if (!isPrepared) {
      return info.startPositionUs;
    }
    // With no enabled tracks there is nothing to buffer. That is treated as end of source, which
    // this method reports as info.durationUs.
    long bufferedPositionUs =
        hasEnabledTracks ? mediaPeriod.getBufferedPositionUs() : C.TIME_END_OF_SOURCE;
    return bufferedPositionUs == C.TIME_END_OF_SOURCE
        ? info.durationUs
        : bufferedPositionUs;
  }

  /** Returns the start position of the period in renderer time, in microseconds. */
  public long getRendererTimeUs() {
    return info.startPositionUs + rendererPositionOffsetUs;
  }

  /** Returns whether the period is prepared and buffered up to the end of its source. */
  public boolean isFullyBuffered() {
    // As in getBufferedPositionUs, a prepared period with no enabled tracks counts as fully
    // buffered.
    return isPrepared
        && (!hasEnabledTracks
            || mediaPeriod.getBufferedPositionUs() == C.TIME_END_OF_SOURCE);
  }

  /** Returns whether this is the last period in the list. */
  public boolean hasNoNext() {
    return next == null;
  }

  /** Releases all resources held by this holder. */
  public void release() {
      // The source list is given the unwrapped period, so a clipped period is released through the
      // period it wraps. A RuntimeException from the release is only logged.
      disableTrackSelectionsInResult();
      try {
        if (mediaPeriod instanceof ClippingMediaPeriod) {
          mediaSourceList.releasePeriod(((ClippingMediaPeriod) mediaPeriod).mediaPeriod);
        } else {
          mediaSourceList.releasePeriod(mediaPeriod);
        }
      } catch (RuntimeException e) {
        // A failed release is logged and otherwise ignored.
        Log.e("MediaPeriodHolder", "Period release failed.", e);
      }
  }

  /**
   * Selects tracks for the period and passes the playback speed to each selection.
   *
   * @param playbackSpeed The playback speed.
   * @param timeline The current timeline.
   * @return The selected tracks.
   * @throws ExoPlaybackException If an error occurs selecting tracks.
   */
  public TrackSelectorResult handlePlaybackSpeed(float playbackSpeed, Timeline timeline)
      throws ExoPlaybackException {
    // The result is not stored here. It takes effect only when the caller passes it to
    // selectTracks.
    TrackSelectorResult trackSelectorResult =
        trackSelector.selectTracks(rendererCapabilities, trackGroups, info.id, timeline);
    for (ExoTrackSelection trackSelection : trackSelectorResult.selections) {
      if (trackSelection != null) {
        trackSelection.onPlaybackSpeed(playbackSpeed);
      }
    }
    return trackSelectorResult;
  }


  /**
   * Applies a track selection to the period and updates its sample streams.
   *
   * @param trackSelectorResult The track selection to apply.
   * @param position The position from which to play, in microseconds.
   * @param forceRecreateStreams Whether all streams are recreated, even if their selection is
   *     unchanged.
   * @param streamResetFlags Filled with whether each stream was reset.
   * @return The position from which the period will play, in microseconds.
   */
  public long selectTracks(
      TrackSelectorResult trackSelectorResult,
      long position,
      boolean forceRecreateStreams,
      boolean[] streamResetFlags) {
      // Mark the renderers whose selection is unchanged, so that their streams may be kept.
    for (int i = 0; i < trackSelectorResult.length; i++) {
      // forceRecreateStreams clears every flag, so no stream is kept even when its selection is
      // equivalent to the current one.
      boolean mayRetainStream = !forceRecreateStreams && trackSelectorResult.isEquivalent(this.trackSelectorResult, i);
      this.mayRetainStreamFlags[i] = mayRetainStream;
    }

    // Clear the placeholder streams of renderers that consume no samples.
    for(int i=0;i<this.sampleStreams.length;i++){
      // Placeholder streams are cleared before mediaPeriod.selectTracks sees the array, so the
      // media period is never handed an EmptySampleStream. They are added back below for enabled
      // renderers.
      if(this.rendererCapabilities[i].getTrackType()==C.TRACK_TYPE_NONE){
        this.sampleStreams[i]=null;
      }
    }
    // Order matters here: the old selections are disabled while this.trackSelectorResult still
    // points at them, then the new result is stored and enabled. Assigning first would disable the
    // new selections instead.
    disableTrackSelectionsInResult();
      this.trackSelectorResult = trackSelectorResult;
      enableTrackSelectionsInResult();
      // The media period fills sampleStreams and streamResetFlags, one entry per renderer, and the
      // position it returns is what the caller gets.
      long positionUs =
          mediaPeriod.selectTracks(
              trackSelectorResult.selections,
              this.mayRetainStreamFlags,
              this.sampleStreams,
              streamResetFlags,
              position);
      // Give enabled renderers that consume no samples a placeholder stream.
      for(int i=0;i<this.sampleStreams.length;i++){
        if(rendererCapabilities[i].getTrackType()==C.TRACK_TYPE_NONE){
          if(trackSelectorResult.isRendererEnabled(i)){
            sampleStreams[i] = new EmptySampleStream(); // It's an empty stream.
          }
        }
      }
      // Only renderers with a real track type set hasEnabledTracks. A period whose streams are all
      // placeholders counts as fully buffered. A non-null stream on a disabled renderer, or a
      // selection with no stream, fails the state checks.
      hasEnabledTracks = false;
      for (int i = 0; i < this.sampleStreams.length; i++) {
        if (this.sampleStreams[i] != null) {
          Assertions.checkState(trackSelectorResult.isRendererEnabled(i));
          if (rendererCapabilities[i].getTrackType() != C.TRACK_TYPE_NONE) {
            hasEnabledTracks = true;
          }
        } else {
          Assertions.checkState(trackSelectorResult.selections[i] == null);
        }
      }

      return positionUs;
  }

  /** Resets the clipping of a clipped media period to the bounds of the current period info. */
  public void resetClipping() {
    if (mediaPeriod instanceof ClippingMediaPeriod) {
      ClippingMediaPeriod clippingMediaPeriod = (ClippingMediaPeriod) mediaPeriod;
      long endUs = info.endPositionUs;
      // An unset end becomes C.TIME_END_OF_SOURCE, so the period is no longer clipped at the end.
      // Unclipped periods are left unchanged.
      if (endUs == C.TIME_UNSET) {
        endUs = C.TIME_END_OF_SOURCE;
      }
        clippingMediaPeriod.startUs = 0;
        clippingMediaPeriod.endUs = endUs;
    }
  }

  public final void enableTrackSelectionsInResult() {
      // Enabling and disabling act only on the last holder (next == null). For any holder with a
      // next, both methods return without touching the selections.
      if (!hasNoNext()) {
      return;
    }
    for (int i = 0; i < trackSelectorResult.length; i++) {
      boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
      ExoTrackSelection trackSelection = trackSelectorResult.selections[i];
        if (rendererEnabled && trackSelection != null) {
        trackSelection.enable();
      }
    }
  }

  public final void disableTrackSelectionsInResult() {
      if (!hasNoNext()) {
      return;
    }
    for (int i = 0; i < trackSelectorResult.length; i++) {
      boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
      ExoTrackSelection trackSelection = trackSelectorResult.selections[i];
      if (rendererEnabled && trackSelection != null) {
        trackSelection.disable();
      }
    }

  }
}

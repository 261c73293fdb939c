// Stand-in for ExoPlayer's AnalyticsCollector: the player it reports on and its tracker of the media period queue.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.common.collect.ImmutableList;

import app.helper.MediaSource.MediaPeriodId;
import app.helper.Timeline;

public class AnalyticsCollector {
    public Player player;
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();

    public static final class MediaPeriodQueueTracker {
        public ImmutableList<MediaPeriodId> mediaPeriodQueue = ImmutableList.of();
        public MediaPeriodId playingMediaPeriod, readingMediaPeriod, currentPlayerMediaPeriod;
        public final Object period = new Object();
        public Timeline timeline;

        /** The stand-in player has a single period: the one playing, once the queue holds any. */
        public static MediaPeriodId findCurrentPlayerMediaPeriodInQueue(Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing, Object period) {
            return queue.isEmpty() ? null : playing;
        }

        /**
         * Only stores the timeline; ExoPlayer's tracker maps each queued period to the timeline
         * that holds it.
         */
        public void updateMediaPeriodTimelines(Timeline timeline) {
            this.timeline = timeline;
        }
    }
}

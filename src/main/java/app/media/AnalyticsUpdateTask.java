/*
 * Rebuilds the analytics collector's view of the media period queue when run as a task. It builds
 * the collected period ids and stores a copy as the tracker's queue. It marks the first id as
 * playing and the given id as reading, fills the current player period only when it is unset, and
 * then refreshes the tracker's period timelines from the player's current timeline.
 */
package app.media;

import com.google.android.exoplayer2.MediaPeriodQueue;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import app.helper.MediaSource.MediaPeriodId;

// Hands the current media period queue to the analytics collector's queue tracker.
public final class AnalyticsUpdateTask implements Runnable {
    public final MediaPeriodQueue queue;
    public final ImmutableList.Builder<MediaPeriodId> queueBuilder;
    public final MediaPeriodId readingPeriodId;

    @Override
    public final void run() {
        MediaPeriodQueue queue = this.queue;
        ImmutableList.Builder<MediaPeriodId> queueBuilder = this.queueBuilder;
        MediaPeriodId readingPeriodId = this.readingPeriodId;
        AnalyticsCollector collector = queue.analyticsCollector;
        // The list holds only the ids added to the builder before this task runs.
        ImmutableList<MediaPeriodId> periods = queueBuilder.build();
        AnalyticsCollector.MediaPeriodQueueTracker tracker = collector.mediaPeriodQueueTracker;
        Player player = collector.player;
        // A null player fails here with NullPointerException, before the tracker is changed.
        Objects.requireNonNull(player);
        tracker.mediaPeriodQueue = ImmutableList.copyOf(periods);
        // With an empty queue, the playing and reading periods keep their previous values, and
        // readingPeriodId may then be null.
        if (!periods.isEmpty()) {
            tracker.playingMediaPeriod = periods.get(0);
            Objects.requireNonNull(readingPeriodId);
            tracker.readingMediaPeriod = readingPeriodId;
        }
        // An existing current player period is kept; only a null one is looked up in the new
        // queue, using the playing period and the tracker's period.
        if (tracker.currentPlayerMediaPeriod == null) {
            tracker.currentPlayerMediaPeriod = AnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(player, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period);
        }
        tracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
    }

    public AnalyticsUpdateTask(MediaPeriodQueue queue, ImmutableList.Builder<MediaPeriodId> queueBuilder, MediaPeriodId readingPeriodId) {
        this.queue = queue;
        this.queueBuilder = queueBuilder;
        this.readingPeriodId = readingPeriodId;
    }
}

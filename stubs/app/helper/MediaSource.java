// Stand-in for ExoPlayer's MediaSource: MediaPeriodId names a period by its uid; a MediaSourceCaller hears of a source's new timeline.
package app.helper;

public interface MediaSource {
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }

    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }
}

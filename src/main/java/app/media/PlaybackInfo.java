package app.media;

import app.helper.Timeline;

public final class PlaybackInfo {
    public final Timeline timeline;

    public PlaybackInfo(Timeline timeline) {
        this.timeline = timeline;
    }
}

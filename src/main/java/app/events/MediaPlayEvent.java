package app.events;

/** The video open event under the name the media pager's listeners use. */
public class MediaPlayEvent extends events.VideoOpenEvent {
    public MediaPlayEvent() {
    }

    public MediaPlayEvent(com.google.android.exoplayer2.ui.PlayerView view) {
    }
}

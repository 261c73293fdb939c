package events;

import com.belrito.base.model.Media;

/** Opens a product video full screen at a playback position. */
public class VideoOpenEvent {
    public final Media media;
    public final long mediaPosition;

    public VideoOpenEvent(Media media, long mediaPosition) {
        this.media = media;
        this.mediaPosition = mediaPosition;
    }
}

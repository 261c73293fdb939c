/*
 * Pairs a video's Media with a playback position. The no-argument constructor leaves media null
 * and position zero, and getMediaPosition returns the position field.
 */
package events;

import com.belrito.base.model.Media;

/** Opens a product video full screen at a playback position. */
public class VideoOpenEvent {
    public Media media;
    public long position;

    public VideoOpenEvent() {
    }

    public VideoOpenEvent(Media media, long mediaPosition) {
        this.media = media;
        this.position = mediaPosition;
    }

    public long getMediaPosition() {
        return position;
    }
}

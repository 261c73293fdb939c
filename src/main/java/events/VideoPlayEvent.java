package events;

/** Posted when a product video starts playing inline. */
public class VideoPlayEvent {
}

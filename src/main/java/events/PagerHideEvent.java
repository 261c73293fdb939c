package events;

/** Hides the product media pager's indicator (a video plays). */
public class PagerHideEvent {
}

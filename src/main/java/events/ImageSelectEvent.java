/*
 * Carries one image URL, fixed at construction, for whichever subscriber receives the event.
 */
package events;

/** Shows the product image with this URL in the product media pager. */
public class ImageSelectEvent {
    public final String imageUrl;

    public ImageSelectEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

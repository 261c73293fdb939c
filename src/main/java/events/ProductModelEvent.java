/*
 * An immutable pair of product and selection flag, both fixed when the event is built and read
 * directly by subscribers.
 */
package events;

/** A product of the lists changed; selected tells whether it is now chosen. */
public class ProductModelEvent {
    public final model.ProductModel product;
    public final boolean selected;

    public ProductModelEvent(model.ProductModel product, boolean selected) {
        this.product = product;
        this.selected = selected;
    }
}

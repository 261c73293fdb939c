/*
 * Carries the chosen variant as a ProductModel, set once and read directly by subscribers.
 */
package events;

import model.ProductModel;

/** The chosen options name this variant. */
public class VariantSelectEvent {
    public final ProductModel variant;

    public VariantSelectEvent(ProductModel variant) {
        this.variant = variant;
    }
}

/*
 * Carries one step name, fixed at construction, as an immutable event payload.
 */
package events;

/** Names the checkout step the web checkout has reached. */
public class ShippingStepEvent {
    public final String step;

    public ShippingStepEvent(String step) {
        this.step = step;
    }
}

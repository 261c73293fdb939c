/*
 * Mutable holder of a single product id, which can be replaced after construction.
 */
package app.counter;

/** The product a notification's dialog opens. */
public class CallCounter {
    public String productId;

    public CallCounter(String productId) {
        this.productId = productId;
    }
}

/*
 * One method that takes a success flag and any number of results.
 */
package app.shopify;

/** Told once when a checkout mutation completes: success, and the first error message if any. */
public interface CompletionCallback {
    void onComplete(boolean success, Object... results);
}

/*
 * Gives the boolean-and-results callback several entry names that all lead into one another, so a
 * caller may use any name while the implementer overrides just one.
 */
package app.shopify;

/** The boolean-and-results callback as most callers name it; a(...), onEvent(...) and onLoaded(...) are its other names for onResult. */
public interface ResultCallback2 extends ResultCallback3 {
    /**
     * a is a plain alias: it passes its arguments to onResult unchanged.
     */
    default void a(boolean success, Object... results) {
        onResult(success, results);
    }

    // Implementers override one of onResult, onEvent, onLoaded; each defaults to the next.
    @Override
    default void onResult(boolean success, Object... results) {
        onEvent(success, results);
    }

    default void onEvent(boolean success, Object... results) {
        onLoaded(success, results);
    }

    default void onLoaded(boolean success, Object... results) {
        onResult(success, results);
    }
}

package app.shopify;

/** The boolean-and-results callback as most callers name it; a(...) and onEvent(...) are its other names for onResult. */
public interface ResultCallback2 extends ResultCallback3 {
    default void a(boolean success, Object... results) {
        onResult(success, results);
    }

    // Implementers override one of the two; each defaults to the other.
    @Override
    default void onResult(boolean success, Object... results) {
        onEvent(success, results);
    }

    default void onEvent(boolean success, Object... results) {
        onResult(success, results);
    }
}

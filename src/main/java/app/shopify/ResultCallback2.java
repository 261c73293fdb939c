package app.shopify;

/** The boolean-and-results callback as most callers name it; a(...) is its other name for onResult. */
public interface ResultCallback2 extends ResultCallback3 {
    default void a(boolean success, Object... results) {
        onResult(success, results);
    }
}

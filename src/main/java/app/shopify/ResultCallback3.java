/*
 * Callback that takes a success flag and any number of results.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ResultCallback3 {
    void onResult(boolean success, @Nullable Object... results);

    default void deliver(boolean success, @Nullable Object... results) {
        // The array itself is passed on, so onResult receives the same elements and not an array
        // nested inside another.
        onResult(success, results);
    }
}

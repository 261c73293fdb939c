/*
 * Receives a boolean value; onComplete forwards to onChanged unless it is overridden.
 */
package app.analytics;

public interface BooleanCallback {
    void onChanged(boolean value);

    default void onComplete(boolean value) {
        onChanged(value);
    }
}

/*
 * Adds one callback to the member-less LoadListener.
 */
package app.loading;

/** Told when a screen's first page has loaded. */
public interface LoadCompleteListener extends LoadListener {
    void onLoadComplete();
}

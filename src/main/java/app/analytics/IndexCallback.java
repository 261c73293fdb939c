/*
 * Receives a selected position as an int through onSelect.
 */
package app.analytics;

public interface IndexCallback {
    void onSelect(int index);
}

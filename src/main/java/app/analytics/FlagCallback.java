/*
 * Receives a single boolean flag through onFlag.
 */
package app.analytics;

public interface FlagCallback {
    void onFlag(boolean value);
}

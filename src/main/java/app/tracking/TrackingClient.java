/*
 * Adds nothing to RemoteTracker and exposes it under this package.
 */
package app.tracking;

public class TrackingClient extends remote.RemoteTracker {}

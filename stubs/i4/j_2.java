// Stand-in for ExoPlayer's LoadEventInfo under its obfuscated name: the load event the analytics listener is told of (the app reads nothing of it).
package i4;

public final class j_2 {
}

// Stand-in for ExoPlayer's BandwidthMeter (only the type is used).
package w4;

public interface BandwidthMeter {
}

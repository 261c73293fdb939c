// Stand-in for ExoPlayer's Allocator (only the type is used).
package w4;

public interface Allocator {
}

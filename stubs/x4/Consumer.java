// Stand-in for ExoPlayer's util Consumer: accepts one value.
package x4;

public interface Consumer<T> {
    void accept(T value);
}

// Stand-in for the skeleton library's SkeletonScreen (ethanhua Skeleton, obfuscated name).
package m1;

public interface d_2 {
    void hide();
}

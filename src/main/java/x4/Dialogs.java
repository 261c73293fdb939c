/*
 * Declares a nested Callback interface that adds nothing to the a_2 it extends.
 */
package x4;

public final class Dialogs {
    public interface Callback extends n_2.a_2 {
    }
}

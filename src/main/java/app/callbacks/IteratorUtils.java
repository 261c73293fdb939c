package app.callbacks;

import java.util.Iterator;

/**
 * Iterator helpers for query nodes.
 */
public final class IteratorUtils {

    /** Returns an iterator over the list nested in the given node. */
    public static Iterator itemIterator(z9.o_2.a8_2 wrapper) {
        // Throws if either nested value is null.
        return wrapper.p().n().iterator();
    }
}

/*
 * A holder that cannot be instantiated, whose Listener adds no members to ResultCallback3.
 */
package app.pipeline;

/** A chain of steps; its listener is told each step's result (as a result callback). */
public final class Pipeline {
    private Pipeline() {
    }

    public interface Listener extends app.shopify.ResultCallback3 {
    }
}

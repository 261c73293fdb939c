/*
 * Mutable static int that stays 0 until some caller assigns it.
 */
package platform;

/** A class-init value some callers read. */
public final class Defaults {
    public static int value;
}

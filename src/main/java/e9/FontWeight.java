/*
 * Two weights, DEFAULT and MEDIUM, that ButtonFontApplier passes on.
 */
package e9;

/** The font weights of the shop's font. */
public enum FontWeight {
    DEFAULT, MEDIUM
}

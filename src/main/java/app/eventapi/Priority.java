// Transport event priority (datatransport Priority).
package app.eventapi;

/**
 * Declaration order fixes each ordinal: DEFAULT is 0, VERY_LOW 1 and HIGHEST 2.
 */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}

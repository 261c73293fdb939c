package events;

/** Clears the chosen variant options. */
public class VariantResetEvent {
}

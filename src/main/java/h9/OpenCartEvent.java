package h9;

/** Open the basket from the toolbar. */
public class OpenCartEvent {
}

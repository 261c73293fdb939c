// Stand-in for the Shopify Buy SDK's Input: an input field that is set (maybe to null) or left out.
package app.graphql;

public final class InputValue<T> {
    public final T value;
    private final boolean defined;

    private InputValue(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <T> InputValue<T> of(T value) { return new InputValue<>(value, true); }
    public static <T> InputValue<T> value(T value) { return of(value); }
    public static <T> InputValue<T> optional(T value) { return new InputValue<>(value, value != null); }
    public static <T> InputValue<T> undefined() { return new InputValue<>(null, false); }

    public T getValue() { return value; }
    public boolean isDefined() { return defined; }
}

// Stand-in for Guava's Supplier under its obfuscated name: makes a value when asked.
package b5;

public interface Supplier<T> {
    T get();
}

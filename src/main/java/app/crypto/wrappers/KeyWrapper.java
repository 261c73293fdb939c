// The Tink primitive built from a TypedKey; it holds the key it was made from.
package app.crypto.wrappers;

import app.crypto.keys.TypedKey;

/**
 * The key is set once in the constructor and exposed as a final field.
 */
public final class KeyWrapper {
    public final TypedKey key;

    public KeyWrapper(TypedKey key) { this.key = key; }
}

// A Tink key of the type KeyWrapper's primitive is built from.
package app.crypto.keys;

import com.google.crypto.tink.Key;

/**
 * Adds no members, leaving Key's abstract methods to subclasses.
 */
public abstract class TypedKey extends Key {
}

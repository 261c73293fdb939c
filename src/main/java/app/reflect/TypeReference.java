/*
 * Reads the type argument from the subclass's generic superclass once, at construction.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the generic type a subclass names, so JSON of that type can be read back. */
public abstract class TypeReference<T> {
    public final Type type;

    protected TypeReference() {
        // For example, new TypeReference<List<String>>(){} yields List<String>. A subclass that
        // names no type argument makes this cast throw ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

/*
 * A factory that ignores its dependency map and always returns the value given to its constructor.
 */
package g3;

import java.util.Map;

import y5.a_2;

public final class p_2 implements a_2.Factory {
    public final Object value;

    public p_2(Object value) {
        this.value = value;
    }

    @Override
    public Object create(Map<Class<?>, Object> deps) {
        return value;
    }
}

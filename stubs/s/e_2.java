// Stand-in for a converter type under its obfuscated name: e_3 reads a value of a type from a stream.
package s;

import java.io.InputStream;
import java.lang.reflect.Type;

public final class e_2 {
    public interface e_3 {
        Object a(Object value, Type type, InputStream stream);
    }
}

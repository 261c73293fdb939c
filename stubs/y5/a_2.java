// Stand-in for Firebase's components Component under its obfuscated name: a type, its kind, dependencies and the factory that builds it.
package y5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2<T> {
    public interface Factory {
        Object create(Map<Class<?>, Object> deps);
    }

    public final Class<T> type;
    public final int kind;
    public final List<l_2> dependencies;
    public final Factory factory;

    a_2(Class<T> type, int kind, List<l_2> dependencies, Factory factory) {
        this.type = type;
        this.kind = kind;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type);
    }

    public T create(Map<Class<?>, Object> deps) {
        for (l_2 d : dependencies) {
            if (d.required && deps.get(d.type) == null) {
                throw new IllegalStateException("Missing dependency " + d.type.getName() + " for " + type.getName());
            }
        }
        return type.cast(factory.create(deps));
    }

    public static final class b_2<T> {
        final Class<T> type;
        final List<l_2> deps = new ArrayList<>();
        public int e;
        public Factory f;

        b_2(Class<T> type) {
            this.type = type;
        }

        public b_2<T> a(l_2 dependency) {
            // Unlike Firebase's builder, this does not reject a component that depends on its own
            // type.
            deps.add(dependency);
            return this;
        }

        public a_2<T> b() {
            if (f == null) {
                throw new IllegalStateException("Missing factory");
            }
            return new a_2<>(type, e, deps, f);
        }
    }
}

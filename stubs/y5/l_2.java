// Stand-in for Firebase's components Dependency under its obfuscated name: a type a component needs.
package y5;

public final class l_2 {
    public final Class<?> type;
    public final boolean required;

    l_2(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    public static l_2 c(Class<?> type) {
        return new l_2(type, true);
    }
}

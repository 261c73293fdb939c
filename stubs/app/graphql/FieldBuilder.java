// Stand-in for the Shopify Buy SDK's GraphQL Query base: writes fields, arguments and quoted values into the shared query text.
package app.graphql;

@SuppressWarnings("unchecked")
public class FieldBuilder<T extends FieldBuilder<T>> {
    public final StringBuilder builder, sb, queryBuilder, buffer, _queryBuilder, query, a;

    public FieldBuilder(StringBuilder b) {
        builder = sb = queryBuilder = buffer = _queryBuilder = query = a = b;
    }

    public T field(String name) {
        int n = builder.length();
        char c = n == 0 ? '{' : builder.charAt(n - 1);
        if ("{(,: ".indexOf(c) < 0) builder.append(',');
        builder.append(name);
        return (T) this;
    }

    public T addField(String name) { return field(name); }
    public T appendField(String name) { return field(name); }
    public T startField(String name) { return field(name); }
    public T b(String name) { return field(name); }

    public static void appendValue(StringBuilder b, Object v) {
        if (v instanceof String || v instanceof CheckoutHelper) appendQuotedString(b, v.toString());
        else if (v instanceof Iterable) {
            b.append('[');
            for (Object o : (Iterable<?>) v) appendValue(b.charAt(b.length() - 1) == '[' ? b : b.append(','), o);
            b.append(']');
        } else if (v instanceof InputValue) appendValue(b, ((InputValue<?>) v).getValue());
        else b.append(v);
    }

    public static void appendQuotedString(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        b.append('"');
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}

// Stand-in for the Shopify Buy SDK's Arguments: writes a field's "(name:value,...)" argument list into the query text.
package app.graphql;

public class ArgumentList {
    public final StringBuilder buffer, builder, queryBuilder;
    public boolean noArgs, empty;

    public ArgumentList(StringBuilder b, boolean noArgs) {
        buffer = builder = queryBuilder = b;
        this.noArgs = empty = noArgs;
    }

    public void writeArg(String name) {
        buffer.append(noArgs ? '(' : ',').append(name).append(':');
        noArgs = empty = false;
    }

    public void writeName(String name) { writeArg(name); }
    public void addArgument(String name) { writeArg(name); }
    public void startField(String name) { writeArg(name); }

    public void arg(String name, Object value) {
        if (value == null) return;
        writeArg(name);
        FieldBuilder.appendValue(buffer, value);
    }
}

// Stand-in for the Shopify Buy SDK's Directive: written after "query"/"mutation" as its text, e.g. @inContext(country:US).
package app.graphql.support;

public final class QueryFragment {
    private final String text;

    public QueryFragment(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

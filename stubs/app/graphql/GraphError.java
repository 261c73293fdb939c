// Stand-in for the Shopify Buy SDK's GraphQL response Error: one entry of the response's "errors" list.
package app.graphql;

public class GraphError {
    public final String message;

    public GraphError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}

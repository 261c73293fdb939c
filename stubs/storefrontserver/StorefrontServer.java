// Placeholder for the storefront server replacement (written in another worktree): answers GraphQL query text with JSON.
package storefrontserver;

public class StorefrontServer {
    public static String execute(String queryText) {
        throw new UnsupportedOperationException();
    }
}

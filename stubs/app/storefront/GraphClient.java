// Stand-in for the Shopify Buy SDK's GraphClient: makes the calls that send query and mutation text to the storefront.
package app.storefront;

import app.graphql.FieldBuilder;

public final class GraphClient {
    /**
     * Neither value is read here, while the SDK sends its requests to that shop with that token.
     */
    public final String shopDomain, accessToken;

    public GraphClient(String shopDomain, String accessToken) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
    }

    public GraphCall queryGraph(FieldBuilder<?> query) {
        return new GraphCall(query);
    }

    public GraphCall mutateGraph(FieldBuilder<?> mutation) {
        return new GraphCall(mutation);
    }
}

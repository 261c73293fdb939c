// Stand-in for the Shopify Buy SDK's GraphResponse: the parsed "data" root and the "errors" of a storefront answer.
package app.storefront;

import app.graphql.GraphError;
import app.graphql.ParamMap;

import java.util.List;

public final class ShopifyResponse {
    public final ParamMap data, value;
    public final List<GraphError> errors;
    public final boolean hasErrors, failed;

    public ShopifyResponse(ParamMap data, List<GraphError> errors) {
        this.data = value = data;
        this.errors = errors;
        hasErrors = failed = !errors.isEmpty();
    }

    public ParamMap getData() {
        return data;
    }

    public List<GraphError> getErrors() {
        return errors;
    }
}

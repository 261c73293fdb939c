/*
 * Holds constants shared by requests: a tag string for search requests, and a fragment that
 * selects checkout fields on a node through CheckoutQueryWriter.
 */
package queries;

import app.shopify.CheckoutQueryWriter;
import app.storefront.CartModels;

/** Shared request tags, and the checkout node's fields (a node query by checkout id). */
public class SharedQueries {
    public static final Object searchRequestTag = "search";
    public static final CartModels.GraphFragment nodeDefinition = node -> node.onCheckout(new CheckoutQueryWriter());
}

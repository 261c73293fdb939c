/*
 * A shared, stateless fragment. On a Collection node it selects the title, handle, description and
 * image url, and it writes the closing brace itself, as the other node fragments do.
 */
package app.queries;

import app.storefront.CartModels;

/** The collection fields written inside nodes(ids) when loading categories by id. */
public final class CollectionNodesQuery implements CartModels.GraphFragment {
    public static final CollectionNodesQuery INSTANCE = new CollectionNodesQuery();

    @Override
    public void define(CartModels.NodeBuilder node) {
        node.onType("Collection").builder.append("title,handle,description,image{url}}");
    }
}

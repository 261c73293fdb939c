package app.analytics;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback2;

/**
 * Applies order translation updates to the list and passes it on.
 */
public final class OrderSyncCallback implements ResultCallback2 {
    public final ArrayList sourceItems;
    public final List items;
    public final ResultCallback2 callback;

    public OrderSyncCallback(ArrayList arrayList, List list, ResultCallback2 callback) {
        this.sourceItems = arrayList;
        this.items = list;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // The same step as OrderJsonCallback's: the updates applied, and true with the list either way.
        new OrderJsonCallback(this.sourceItems, this.items, this.callback).onResult(success, args);
    }
}

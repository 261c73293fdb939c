/*
 * Either adds an inline Collection fragment to a GraphQL node or forwards a load event to an
 * AnalyticsListener through g0. The fragment's fields are selected through a
 * CheckoutUpdateCallback built from the stored list, query string and ApiResult. The three Object
 * fields change type with the method, so each instance fits only one of the two uses.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.model.ApiResult;

import java.util.ArrayList;

import app.queries.DefaultFieldSelection;

import app.callbacks.CheckoutUpdateCallback;

public final class CollectionQueryCallback implements x4.n_2.a_2, app.storefront.CartModels.GraphFragment {
    public final Object items;
    public final Object query;
    public final Object callback;

    public CollectionQueryCallback(Object items, Object query, Object callback) {
        this.items = items;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void define(app.storefront.CartModels.NodeBuilder node) {
        ArrayList arrayList = (ArrayList) this.items;
        String str = (String) this.query;
        ApiResult resultCallback = (ApiResult) this.callback;
        node.onType("Collection");
        new app.storefront.CartModels.CollectionQuery(node.a).addFragment(new CheckoutUpdateCallback(arrayList, str, resultCallback), DefaultFieldSelection.INSTANCE);
        // Appended last, after the fragment's fields have been written into the same builder.
        node.a.append('}');
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).g0((AnalyticsListener.EventTime) this.items, (i4.j_2) this.query, (i4.m_2) this.callback);
    }
}

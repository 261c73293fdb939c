/*
 * Starts a product search for a BaseListFragment once a readiness flag reports true. It loads the
 * fragment's collection from the default Realm and builds a search URL from the collection's query
 * and the fragment's filters, page and sort. It then shows the progress view and sends the query,
 * and ListFetchCallback applies the result.
 */
package app.actions;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.model.Collection2;
import app.shopify.SearchApi;

public final class ListLoadCallback implements BooleanCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean reload;

    public ListLoadCallback(BaseListFragment fragment, View view, boolean reload) {
        this.fragment = fragment;
        this.view = view;
        this.reload = reload;
    }

    @Override
    public void onChanged(boolean initialized) {
        BaseListFragment fragment = this.fragment;
        View view = this.view;
        boolean reload = this.reload;

        // A false flag does nothing and leaves the view as it was.
        if (initialized) {
            view.setVisibility(View.GONE);

            Collection2 collection = BasketRepository.getCollection(io.realm.Realm.getDefaultInstance(), fragment.collectionId);
            // If no collection matches the id, the progress view stays hidden and no request is
            // sent.
            if (collection != null) {
                String searchUrl = SearchApi.buildSearchUrl(collection.getSearchQuery(), fragment.filters, fragment.pageNumber, fragment.selectedSort);
                view.setVisibility(View.VISIBLE);
                SearchApi.sendQuery(searchUrl, new ListFetchCallback(fragment, view, reload));
            }
        }
    }
}

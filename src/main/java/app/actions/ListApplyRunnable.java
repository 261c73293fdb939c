/*
 * Applies a product search response to a BaseListFragment on the UI thread. It hides the progress
 * view, stores the JSON result, and can clear the list and scroll to the top. It then appends the
 * parsed products and works out whether more pages exist. ListFetchCallback creates it, passing
 * the fetch's success flag as reload and its own showProgress flag as clear.
 */
package app.actions;

import android.view.View;

import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import org.json.JSONObject;

import app.model.FeatureFlags;
import filters.ProductParser;

public final class ListApplyRunnable implements Runnable {
    public final ListFetchCallback callback;
    public final View view;
    public final boolean reload;
    public final Object[] args;
    public final boolean clear;

    public ListApplyRunnable(ListFetchCallback callback, View view, boolean reload, Object[] args, boolean clear) {
        this.callback = callback;
        this.view = view;
        this.reload = reload;
        this.args = args;
        this.clear = clear;
    }

    @Override
    public void run() {
        ListFetchCallback callback = this.callback;
        View view = this.view;
        boolean reload = this.reload;
        Object[] args = this.args;
        boolean clear = this.clear;

        try {
            view.setVisibility(View.GONE);

            // When reload is false, only the progress view is hidden and the list stays as it is.
            if (reload) {
                callback.fragment.searchResult = (JSONObject) args[0];
                if (clear) {
                    ((Theme3ItemListAdapter) callback.fragment.adapter).clearItems();
                    callback.fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme3ItemListAdapter) callback.fragment.adapter).addItems(ProductParser.parseProducts(callback.fragment.searchResult));
                // With extended filters, the has-more flag comes from the response itself and also
                // needs a parsed product list; otherwise parseFilterResult derives it from the
                // result and the current page number.
                if (FeatureFlags.useExtendedSearchFilters()) {
                    callback.fragment.hasMore = (ProductParser.parseProducts(callback.fragment.searchResult) != null &&
                            ProductParser.parseHasMore(callback.fragment.searchResult));
                } else {
                    ProductParser.FilterResult result =
                            ProductParser.parseFilterResult(callback.fragment.searchResult, callback.fragment.pageNumber);
                    callback.fragment.hasMore = result.value;
                }
            }
        } catch (Exception e) {
            // Parsing or adapter failures are swallowed, and the list keeps whatever was added
            // before the failure.
            return;
        }
    }
}

/*
 * Holds the shared state of a product list screen: its collection, page token and number, chosen
 * sort and filters. onCreate reads the collection from the arguments. openFilters sends the
 * current filters and sort to CommonFiltersActivity. onActivityResult takes the returned filters,
 * refreshes the label and reloads from the first page. loadFilteredProducts either hands the page
 * to ListLoadCallback or fetches it from the storefront with ListResultCallback.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.actions.ListLoadCallback;
import app.actions.ListResultCallback;
import app.analytics.SortListener;
import app.filters.FilterValue;
import app.model.ApiResult;
import app.models.FeatureFlags;
import app.shopify.AppInitializer;
import app.storefront.CartModels;

/** Base of the product list screens: the list, its paging state, the sort options and the filtered load. */
public class BaseListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public BelritoTextView filterTv;
    public View resultCountView;
    public String collectionId, menuId, pageToken;
    public ApiResult selectedSort;
    public org.json.JSONObject searchResult;
    public CommonSortListAdapter sortListAdapter;
    /**
     * pageNumber starts at 1 and is set back to 1 on a reset of the unfiltered path. A null
     * pageToken means the storefront fetch starts from the first page.
     */
    public int currentPage, pageNumber = 1, loadType, itemOffset, sortDirection;
    public boolean hasMore;
    public ArrayList<FilterValue> filters;
    public List searchResults;

    public Context getFragmentContext() {
        return getSafeContext();
    }

    /**
     * Sort options: the collection order (or relevance for all products), best selling, price up, price down, newest, title;
     * a search sorts by relevance or price only.
     */
    public ArrayList<ApiResult> getSortList(boolean allProducts, boolean search) {
        ArrayList<ApiResult> list = new ArrayList<>();
        if (search) {
            // A search offers three entries. Both price entries use the same PRICE key and differ
            // only in the reverse flag.
            list.add(sort(R.string.sort_default, CartModels.SearchSortKeys.RELEVANCE, false));
            list.add(sort(R.string.sort_price_low, CartModels.SearchSortKeys.PRICE, false));
            list.add(sort(R.string.sort_price_high, CartModels.SearchSortKeys.PRICE, true));
            return list;
        }
        boolean products = allProducts;
        // allProducts chooses between ProductSortKeys and CollectionSortKeys for every entry. The
        // default entry is RELEVANCE for all products and COLLECTION_DEFAULT for a collection.
        list.add(sort(R.string.sort_default, products ? CartModels.ProductSortKeys.RELEVANCE : CartModels.CollectionSortKeys.COLLECTION_DEFAULT, false));
        list.add(sort(R.string.sort_best_selling, products ? CartModels.ProductSortKeys.BEST_SELLING : CartModels.CollectionSortKeys.BEST_SELLING, false));
        list.add(sort(R.string.sort_price_low, products ? CartModels.ProductSortKeys.PRICE : CartModels.CollectionSortKeys.PRICE, false));
        list.add(sort(R.string.sort_price_high, products ? CartModels.ProductSortKeys.PRICE : CartModels.CollectionSortKeys.PRICE, true));
        // The newest-first entry sorts by creation time with reverse set, so the latest items come
        // first.
        list.add(sort(R.string.sort_newest, products ? CartModels.ProductSortKeys.CREATED_AT : CartModels.CollectionSortKeys.CREATED, true));
        list.add(sort(R.string.sort_title, products ? CartModels.ProductSortKeys.TITLE : CartModels.CollectionSortKeys.TITLE, false));
        return list;
    }

    /**
     * Builds a single sort entry with its title resolved from the string resource through the safe
     * context, so it works even while detached.
     */
    ApiResult sort(int title, Object key, boolean reverse) {
        ApiResult result = new ApiResult();
        result.title = getFragmentContext().getString(title);
        result.sortKey = key;
        result.reverse = reverse;
        return result;
    }

    public boolean hasActiveFilters() {
        // Treats a null list and an empty list the same: no filters chosen.
        return filters != null && !filters.isEmpty();
    }

    public boolean isFilterActive() {
        return hasActiveFilters();
    }

    /** Shows the number of chosen filters on the filter label. */
    public void setFilterLabel(BelritoTextView label) {
        // With two filters chosen the label reads the category_filter text followed by " (2)".
        // With none, it shows the bare text. Each call also sets the click that opens the filter
        // screen.
        if (label != null) label.setText(getFragmentContext().getString(R.string.category_filter) + (hasActiveFilters() ? " (" + filters.size() + ")" : ""));
        if (label != null) label.setOnClickListener(v -> openFilters());
    }

    /**
     * Loads a page of the collection with the chosen filters and sort; reset starts from the first page.
     * With a search provider, the provider lists the collection's page.
     */
    public void loadFilteredProducts(View progress, boolean reset, ApiResult sort, SortListener listener) {
        // A reset drops the page token so the next fetch starts at the first page. This happens on
        // both paths below.
        if (reset) pageToken = null;
        // When the storefront filter flag is off and a collection is known, no fetch happens here.
        // ListLoadCallback is driven directly with true, and progress is not made visible on this
        // path.
        if (!FeatureFlags.isStorefrontFilterEnabled() && collectionId != null) {
            if (reset) pageNumber = 1;
            new ListLoadCallback(this, progress, reset).onChanged(true);
            return;
        }
        // progress must be non-null on this path, because it is shown before the fetch starts.
        progress.setVisibility(View.VISIBLE);
        AppInitializer.fetchCollectionProducts(getActivity(), pageToken, collectionId,
                new ListResultCallback(this, listener, progress, reset), sort, null, filters);
    }

    /** Shows how many products the list holds. */
    public void updateResultCount(View view) {
        // Shows the adapter's item count, meaning the rows the list holds now, not a server total.
        // Nothing happens unless the view is a TextView and an adapter is set.
        if (view instanceof android.widget.TextView && adapter != null) ((android.widget.TextView) view).setText(String.valueOf(adapter.getItemCount()));
    }

    /** Opens the filter screen of this collection with the chosen filters and sort. */
    public void openFilters() {
        // Without a collection there is nothing to filter, so the filter screen is never opened.
        if (collectionId == null) return;
        // A null filters list is sent as an empty list, so the filter screen always receives a
        // list. The reply comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(new Intent(getActivity(), CommonFiltersActivity.class).putExtra("collectionId", collectionId)
                .putExtra("sortKey", selectedSort).putExtra("filters", filters == null ? new ArrayList<FilterValue>() : filters), CommonFiltersActivity.REQUEST_CODE);
    }

    /** The filters chosen on the filter screen reload the list from its first page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled filter screen, and a result without data all leave the list
        // as it is.
        if (requestCode != CommonFiltersActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return;
        // The returned list replaces the old filters entirely, without merging.
        filters = (ArrayList<FilterValue>) data.getSerializableExtra("filters");
        setFilterLabel(filterTv);
        // Reloads from the first page with the current sort. getView() must still be non-null at
        // this point.
        loadFilteredProducts(getView().findViewById(R.id.progressBar), true, selectedSort, null);
    }

    /** The list's collection is known from its arguments before the view (and its countdown header) is made. */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "categoryId" is read in onCreate so collectionId is set before onCreateView and before
        // openFilters can be called. Without arguments it stays null.
        if (getArguments() != null) collectionId = getArguments().getString("categoryId");
    }
}

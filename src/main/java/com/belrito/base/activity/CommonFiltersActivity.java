/*
 * Keeps the chosen filter values in selectedFilters, seeded from the launching intent, and reloads
 * the list's first page with them to learn which filters are available. loadFilters picks the
 * storefront path or the search-provider path by flag, and both end in showFilters, which redraws
 * one row per filter. Tapping a row stacks a fragment page for that filter's type over the screen,
 * and leaving that page after a change triggers a reload. Apply returns selectedFilters to the
 * caller, while clear empties them and reloads. toFilterValue, indexOf and sameValue convert and
 * match values.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.callbacks.FilterResultCallback2;
import app.callbacks.ReviewClickListener;
import app.eventbridge.ReviewCallback;
import app.filters.FilterValue;
import app.model.ApiResult;
import app.model.Collection2;
import app.models.FeatureFlags;
import app.shopify.AppInitializer;
import app.shopify.SearchApi;
import app.storefront.CartModels;

/**
 * The filter screen of a product list: the filters of the list's collection (or of all products) with the
 * chosen values; a filter opens its own page by type, and the chosen values go back to the list.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static final int REQUEST_CODE = 701, DEFAULT_FLAG = 0;
    public String collectionId, after;
    public ApiResult sortOption;
    public List productList, productIdList;
    /**
     * The filters available for the list; showFilters builds one row from each.
     */
    public ArrayList<CartModels.CartOption> filters = new ArrayList<>();
    /**
     * Values currently chosen: the rows read them, clearFilter, resetFilter and the clear button
     * remove them, and apply returns them as they stand.
     */
    public ArrayList<FilterValue> selectedFilters = new ArrayList<>();
    public JSONObject filterJson;
    public int totalCount;
    public Boolean callApi;
    /**
     * loading is true from loadFilters until showFilters runs. filtersChanged and categorySelected
     * mark a change made on a filter page: onBackPressed reloads when either is set and then
     * resets both.
     */
    public boolean loading, filtersChanged, categorySelected;
    LinearLayout filterLayout;
    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        collectionId = getIntent().getStringExtra("collectionId");
        sortOption = (ApiResult) getIntent().getSerializableExtra("sortKey");
        ArrayList<FilterValue> chosen = (ArrayList<FilterValue>) getIntent().getSerializableExtra("filters");
        // A missing extra leaves no value chosen.
        if (chosen != null) selectedFilters.addAll(chosen);
        filterLayout = findViewById(R.id.filterListLy);
        progressView = findViewById(R.id.filterProgress);
        findViewById(R.id.filterBackBtn).setOnClickListener(new ReviewClickListener(this, 1));
        findViewById(R.id.filterClearTv).setOnClickListener(v -> {
            // Dropping every value counts as a change, so filtersChanged is set and the filters
            // are fetched again to refresh their rows.
            selectedFilters.clear();
            filtersChanged = true;
            loadFilters();
        });
        findViewById(R.id.filterApplyBtn).setOnClickListener(v -> {
            // Only the chosen values go back, under the same "filters" key the intent was read
            // from.
            setResult(RESULT_OK, new Intent().putExtra("filters", selectedFilters));
            finish();
        });
        loadFilters();
    }

    /** Asks for the list's first page with the chosen filters (the storefront, or the search provider); the answer brings the filters and their counts. */
    public void loadFilters() {
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        // The answer's flag is ignored: success or not, the progress is hidden and the rows are
        // redrawn.
        BooleanCallback shown = ok -> showFilters();
        if (FeatureFlags.isStorefrontFilterEnabled()) {
            AppInitializer.fetchCollectionProducts(this, null, collectionId, new ReviewCallback(this, shown), sortOption, null, selectedFilters);
        } else {
            // With no cached collection for the id, the search URL is built with a null query; it
            // always asks for page 1 with the current sort.
            Collection2 collection = BasketRepository.getCollection(collectionId);
            SearchApi.sendQuery(SearchApi.buildSearchUrl(collection == null ? null : collection.getSearchQuery(), selectedFilters, 1, sortOption),
                    new FilterResultCallback2(this, shown));
        }
    }

    /** A row per filter with the values chosen in it; with a search provider, the category row first. */
    void showFilters() {
        loading = false;
        progressView.setVisibility(View.GONE);
        // Removing the old rows first keeps a reload from duplicating them.
        filterLayout.removeAllViews();
        // Only the search-provider path gets this category row, keyed "collection", ahead of the
        // other filters.
        if (!FeatureFlags.isStorefrontFilterEnabled()) addRow(getString(R.string.filter_category), chosenLabels("collection"), v -> open(new FilterCategoriesFragment()));
        for (CartModels.CartOption filter : filters) {
            addRow(filter.getLabel(), chosenLabels((String) filter.getField("id")), v -> open(pageOf(filter)));
        }
    }

    void addRow(String title, String chosen, View.OnClickListener open) {
        TextView row = new TextView(this);
        // A row reads "Color" when nothing is chosen and "Color: Red, Blue" otherwise.
        row.setText(chosen.isEmpty() ? title : title + ": " + chosen);
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(open);
        filterLayout.addView(row);
    }

    String chosenLabels(String key) {
        StringBuilder labels = new StringBuilder();
        for (FilterValue value : selectedFilters) {
            // Joins the labels of values whose key matches, falling back to the raw value: {color,
            // Red} and {color, no label, blue} give "Red, blue". A null key gives an empty string.
            if (key != null && key.equals(value.key)) labels.append(labels.length() == 0 ? "" : ", ").append(value.label != null ? value.label : value.value);
        }
        return labels.toString();
    }

    /** A filter's page by its type: the price range, brands, ratings, a hierarchy, else a list. */
    Fragment pageOf(CartModels.CartOption filter) {
        // String.valueOf turns a missing field into "null", so a filter without a type falls
        // through to the list page.
        String type = String.valueOf(filter.getField("type")), id = String.valueOf(filter.getField("id"));
        if ("PRICE_RANGE".equals(type)) {
            FilterRangeTypeFragment page = new FilterRangeTypeFragment();
            page.filter = filter;
            return page;
        }
        if ("RATING".equals(type)) {
            FilterRatingTypeFragment page = new FilterRatingTypeFragment();
            page.filter = filter;
            return page;
        }
        if ("HIERARCHY".equals(type)) {
            FilterHierarchyTypeFragment page = new FilterHierarchyTypeFragment();
            page.filter = filter;
            return page;
        }
        // Any other type gets a list page, or the vendor variant when the filter id contains
        // "vendor".
        FilterListTypeFragment page = id.contains("vendor") ? new FilterVendorTypeFragment() : new FilterListTypeFragment();
        page.filter = filter;
        return page;
    }

    void open(Fragment page) {
        // The page is added over filterContainer and put on the back stack, so back pops the page
        // instead of closing the screen.
        getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, page, "filterPage").addToBackStack("filterPage").commit();
    }

    /** Back closes a filter's page (the filters load again when its values changed), else the screen without a result. */
    @Override
    public void onBackPressed() {
        // Read before super pops the page, because afterwards the count would no longer show that
        // a page was open.
        boolean page = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        if (page && (filtersChanged || categorySelected)) {
            // Both flags are reset before reloading, so closing the next page does not reload
            // without a new change.
            filtersChanged = categorySelected = false;
            loadFilters();
        }
    }

    /** Drops the chosen values of one filter. */
    public void resetFilter(CartModels.CartOption filter) {
        clearFilter((String) filter.getField("id"));
    }

    public void clearFilter(String key) {
        // Walks backwards so that removing index i does not shift an unchecked element into it:
        // with keys [size, size, color], removing index 1 and then 0 leaves [color].
        for (int i = selectedFilters.size() - 1; i >= 0; i--) {
            if (key.equals(selectedFilters.get(i).key)) selectedFilters.remove(i);
        }
    }

    /**
     * Position of the first chosen value that matches by sameValue, or -1.
     */
    public int indexOf(FilterValue value) {
        for (int i = 0; i < selectedFilters.size(); i++) {
            if (sameValue(selectedFilters.get(i), value)) return i;
        }
        return -1;
    }

    /**
     * Compares key, value and name null-safely. The label is ignored, so the same value under a
     * different display name still matches.
     */
    public static boolean sameValue(FilterValue a, FilterValue b) {
        return java.util.Objects.equals(a.key, b.key) && java.util.Objects.equals(a.value, b.value) && java.util.Objects.equals(a.name, b.name);
    }

    /**
     * A value's storefront input ({"available":true}, {"productVendor":"X"}, {"variantOption":{"name","value"}} ...)
     * as the list's filter value; a search provider's value is its own input text.
     */
    public static FilterValue toFilterValue(String key, CartModels.CartOptionValue option) {
        FilterValue value = new FilterValue();
        value.key = key;
        value.label = option.getName();
        String input = option.getInput();
        try {
            JSONObject json = new JSONObject(input);
            // Only the object's first key is read: {"productVendor":"X"} gives value X, and
            // {"available":true} gives "true".
            Object v = json.get(json.keys().next());
            if (v instanceof JSONObject) {
                // A nested object fills both name and value:
                // {"variantOption":{"name":"Size","value":"M"}} gives name Size and value M, and a
                // missing member gives an empty string.
                value.name = ((JSONObject) v).optString("name");
                value.value = ((JSONObject) v).optString("value");
            } else {
                value.value = String.valueOf(v);
            }
        } catch (Exception e) {
            // Text that is not a JSON object, or an empty object whose keys().next() throws, keeps
            // the raw input as the value.
            value.value = input;
        }
        return value;
    }
}

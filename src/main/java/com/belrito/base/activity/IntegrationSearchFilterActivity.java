/*
 * Runs the search screen. Typing in the SearchView goes to SearchQueryListener, suggestion events
 * arrive over EventBus while the screen is started and fill the list under the field, and a
 * submitted query calls search, which swaps in a product list fragment. That fragment pages
 * through results by calling searchProducts, which uses SearchApi when the search integration flag
 * is on and AppInitializer otherwise. The reset, back, scan and sort controls get listeners bound
 * to this screen, and a scan result is submitted as a query.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.belrito.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.analytics.CartUpdateListener;
import app.analytics.ShopUtils;
import app.callbacks.FilterResultCallback;
import app.callbacks.SearchFilterCallback;
import app.callbacks.SearchQueryListener;
import app.models.FeatureFlags;
import app.shopify.SearchApi;
import filters.ProductParser;
import model.Product;
import app.model.ApiResult;
import app.shopify.AppInitializer;
import app.storefront.CartModels;
import events.SearchSuggestionEvent;
import ui.ProductSearchHost;

/** The search screen: its search field with suggestions while typing; a submitted query lists its products. */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements ProductSearchHost {
    /** The filters chosen on the screen (JSON), sent with its filter event. */
    public String selectedFilters;

    public static int classInit;
    public EditText searchInput;
    public SearchView searchView;
    public ListView suggestionList;
    public final List<String> suggestions = new ArrayList<>();
    public int currentPage, productCount;
    public boolean searchMode;
    public String filterType, query;
    public List<CartModels.CartOption> filterOptions;
    public JSONObject searchResponse;
    public Boolean hasNextPage;
    public int page;
    public List<Product> loadedProducts = new ArrayList<>();
    public List<Object> filters;
    public android.widget.TextView filterText, sortByText, tagText;
    public ApiResult currentSelectedSortBy;
    public String currentSelectedTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search);
        searchView = findViewById(R.id.searchView);
        searchInput = searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
        suggestionList = findViewById(R.id.suggestionList);
        suggestionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions));
        // Tapping a suggestion puts it in the field with submit set to true, so it is searched
        // exactly as if it had been typed and submitted.
        suggestionList.setOnItemClickListener((parent, view, position, id) -> searchView.setQuery(suggestions.get(position), true));
        filterType = getIntent().getStringExtra("categoryId");
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        filterText = findViewById(R.id.searchFilterTv);
        sortByText = findViewById(R.id.searchSortByTv);
        tagText = findViewById(R.id.searchTagTv);
        findViewById(R.id.searchResetBtn).setOnClickListener(new app.callbacks.ActionClickListener2(this, 2));
        findViewById(R.id.searchBackButton).setOnClickListener(new app.callbacks.ClickActionListener(this, 3));
        findViewById(R.id.searchScanBtn).setOnClickListener(new app.callbacks.ToolbarClickListener(this, 2));
        sortByText.setOnClickListener(new app.callbacks.BasketClickListener2(this, 3));
        // A non-empty "query" extra is searched at once, so the suggestion step is skipped.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {
            setQuery(getIntent().getStringExtra("query"));
            search();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an already registered object registers again, so registration is
        // checked first. onStop undoes it, so suggestions arrive only while the screen is started.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void enterSearchMode() {
        searchMode = true;
        suggestionList.setVisibility(View.VISIBLE);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /** Lists the query's products in the category list (from SEARCH), which asks this screen for its pages. */
    public void search() {
        searchMode = false;
        suggestionList.setVisibility(View.GONE);
        Bundle args = new Bundle();
        args.putString("from", "SEARCH");
        args.putString("menuName", query);
        args.putString("categoryId", filterType);
        // Each search builds a new fragment and replaces the old one, so paging and results start
        // over for the new query.
        androidx.fragment.app.Fragment list = ShopUtils.createFragment("product", true, this, args);
        getSupportFragmentManager().beginTransaction().replace(R.id.searchContainer, list).commit();
    }

    /** Searches the query again from its first page. */
    public void refreshResults() {
        // An empty or null query does nothing, so a reset before any search leaves the screen as
        // it is.
        if (!TextUtils.isEmpty(query)) search();
    }

    @Override
    public void searchProducts(int page, String pageToken, ApiResult sort, CartUpdateListener listener) {
        if (FeatureFlags.isSearchIntegrationEnabled()) {
            // pageToken is the last page number as text: null means page 1 and clears
            // loadedProducts, while "3" gives page 4. A non-numeric token makes parseInt throw.
            this.page = pageToken == null ? 1 : Integer.parseInt(pageToken) + 1;
            if (pageToken == null) loadedProducts.clear();
            SearchApi.sendQuery(SearchApi.buildKeywordSearchUrl(query, filterType, null, this.page, sort), new SearchFilterCallback(this, query, listener));
            return;
        }
        // Without the integration, the token is passed on unchanged instead of being read as a
        // page number.
        AppInitializer.searchProducts(this, query, filterType, null, pageToken, sort, new FilterResultCallback(this, query, listener), null, null);
    }

    /** A scanned barcode is searched for. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with non-empty scan text counts; cancelling the scanner or an empty
        // scan leaves the query as it was.
        if (requestCode == scanner.IntentBuilder.REQUEST_CODE && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))) {
            searchView.setQuery(data.getStringExtra("SCAN_RESULT"), true);
        }
    }

    /** After a provider's page: keeps its products for the next page's count. */
    public void onSearchFinished() {
        // Reads searchResponse, which must already hold the page just received. The parsed
        // products are appended, because only a null token clears the list.
        loadedProducts.addAll(ProductParser.parseProducts(searchResponse));
        updateFilterView();
    }

    /** After a page of results: the list's empty state names the query. */
    public void updateFilterView() {
        EventBus.getDefault().post(new f9.SearchEvent(query));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSuggestionEvent event) {
        // The list is rebuilt from scratch for every event, so old suggestions disappear even when
        // the new event brings none.
        suggestions.clear();
        // Predictive results take precedence: when present, only their product titles are used and
        // the JSON is ignored.
        if (event.predictiveSearch != null) {
            for (CartModels.ProductNode p : event.predictiveSearch.getProducts()) suggestions.add(p.getTitle());
        } else if (event.json != null) {
            JSONObject suggested = event.json.optJSONObject("suggested");
            if (suggested != null) suggestions.add(suggested.optString("text"));
            // After the suggested text, the arrays are read in this key order. An entry is a plain
            // string or an object giving "text", else "title", and optString returns "" when
            // neither exists. Example: suggested "shoe" plus alternatives ["shoe", "shoes"] yields
            // ["shoe", "shoes"], with the repeat dropped.
            for (String key : new String[]{"alternatives", "suggestions", "products", "items"}) {
                JSONArray list = event.json.optJSONArray(key);
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    String text = item == null ? list.optString(i) : item.optString(item.has("text") ? "text" : "title");
                    if (!suggestions.contains(text)) suggestions.add(text);
                }
            }
        }
        ((ArrayAdapter<?>) suggestionList.getAdapter()).notifyDataSetChanged();
    }
}

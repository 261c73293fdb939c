/*
 * Searches the shop's products by typed text, by a scanned barcode, or by the intent's "query" and
 * "categoryId", optionally inside one category. Each search rebuilds a product-list fragment in
 * "SEARCH" mode, which calls back into searchProducts through ProductSearchHost for its pages.
 * searchProducts forwards to AppInitializer.searchProducts with the current text and category,
 * wrapping the list's listener in SearchFilterCallback. Category choices are copied from
 * allCategories and sorted when a RefreshEvent arrives, which this screen only receives while
 * registered on EventBus between onStart and onStop.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;

import app.analytics.BasketRepository;
import app.analytics.CartUpdateListener;
import app.analytics.ShopUtils;
import app.callbacks.FilterClickListener;
import app.callbacks.SearchCategoryClickListener;
import app.callbacks.SearchFilterLoadRunnable;
import app.callbacks.TurkishLabelComparator;
import app.callbacks.TurkishVariantComparator;
import app.eventbridge.SearchFilterCallback;
import app.model.ApiResult;
import app.model.Collection2;
import app.shopify.AppInitializer;
import events.RefreshEvent;
import models.SearchOption;
import scanner.IntentBuilder;
import ui.ProductSearchHost;

/**
 * The search-filter screen: a text or a scanned barcode searched in the shop (or in a chosen category), the
 * results' count, their sort sheet and their list.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity implements ProductSearchHost {
    /**
     * REQUEST_CODE equals the scanner's request code, so onActivityResult can recognise a scan
     * result.
     */
    public static int REQUEST_CODE = IntentBuilder.REQUEST_CODE, DEFAULT_FLAG;
    public String searchText;
    public TextView itemCountText, categoryText;
    public EditText searchInput;
    public ListView categoryList;
    /**
     * categories holds at most one entry, the category being searched; when it is empty the whole
     * shop is searched.
     */
    public final ArrayList<Collection2> allCategories = new ArrayList<>(), categories = new ArrayList<>();
    /**
     * Backs the category ListView's adapter; only onEvent rebuilds it.
     */
    final ArrayList<SearchOption> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        searchInput = findViewById(R.id.searchFilterInput);
        itemCountText = findViewById(R.id.searchFilterCountTv);
        categoryText = findViewById(R.id.searchFilterCategoryTv);
        categoryList = findViewById(R.id.searchFilterCategoryList);
        // ArrayAdapter shows each option through its toString.
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options));
        // options is filled from allCategories, so each entry can be cast back to Collection2.
        categoryList.setOnItemClickListener((parent, view, position, id) -> chooseCategory((Collection2) options.get(position)));
        categoryText.setOnClickListener(v -> categoryList.setVisibility(categoryList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.searchFilterScanBtn).setOnClickListener(new FilterClickListener(this, 0));
        findViewById(R.id.searchFilterSortBtn).setOnClickListener(new SearchCategoryClickListener(this));
        searchInput.setOnEditorActionListener((v, action, event) -> {
            // Other editor actions return false so the keyboard handles them itself.
            if (action != EditorInfo.IME_ACTION_SEARCH) return false;
            search(searchInput.getText().toString());
            return true;
        });
        Collection2 chosen = BasketRepository.getCollection(getIntent().getStringExtra("categoryId"));
        if (chosen != null) categories.add(chosen);
        showCategory();
        // run is called directly, so it executes on the UI thread inside onCreate.
        new SearchFilterLoadRunnable(this, true).run();
        // A search starts on opening when there is a query or a category. With only a category,
        // the null query becomes "" and that category's products are listed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("query")) || chosen != null) search(getIntent().getStringExtra("query"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids the exception EventBus throws when a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Events posted while the screen is stopped are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The categories are loaded: the category list offers them by title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        options.clear();
        options.addAll(allCategories);
        // The sort changes only the copy in options; allCategories keeps its own order.
        Collections.sort(options, TurkishLabelComparator.INSTANCE);
        ((ArrayAdapter<?>) categoryList.getAdapter()).notifyDataSetChanged();
    }

    /** A category is searched in alone; the chosen one again searches the whole shop. */
    void chooseCategory(Collection2 category) {
        // Example: with category A chosen, tapping A again clears the choice and searches the
        // whole shop, while tapping B replaces A with B.
        boolean again = !categories.isEmpty() && categories.get(0).getId().equals(category.getId());
        categories.clear();
        if (!again) categories.add(category);
        Collections.sort(categories, TurkishVariantComparator.INSTANCE);
        categoryList.setVisibility(View.GONE);
        showCategory();
        queryShopify();
    }

    void showCategory() {
        categoryText.setText(categories.isEmpty() ? getString(R.string.search_filter_all_categories) : categories.get(0).getTitle());
    }

    void search(String text) {
        // A null text is stored as "", which searchProducts treats as empty.
        searchText = text == null ? "" : text;
        searchInput.setText(searchText);
        queryShopify();
    }

    /** Lists the search's products in the category list (from SEARCH), which asks this screen for its pages. */
    public void queryShopify() {
        ShopUtils.hideKeyboard(this);
        Bundle args = new Bundle();
        args.putString("from", "SEARCH");
        args.putString("menuName", searchText);
        // A new fragment replaces the old one each time, so paging restarts on every change of
        // query or category; the search text goes in as "menuName".
        getSupportFragmentManager().beginTransaction().replace(R.id.searchFilterContainer, ShopUtils.createFragment("product", true, this, args)).commitAllowingStateLoss();
    }

    @Override
    public void searchProducts(int page, String pageToken, ApiResult sort, CartUpdateListener listener) {
        // An empty query in the whole shop finds nothing: the list shows its empty state and the count 0.
        if (TextUtils.isEmpty(searchText) && categories.isEmpty()) new SearchFilterCallback(this, listener).onCartUpdated(new ArrayList<>(), null, 0, false, null, 0);
        else AppInitializer.searchProducts(this, searchText, categories.isEmpty() ? null : categories.get(0).getId(), null, pageToken, sort,
                new SearchFilterCallback(this, listener), null, null);
    }

    /** A scanned barcode is searched for. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or an empty scan text leaves the current search as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))) {
            search(data.getStringExtra("SCAN_RESULT"));
        }
    }
}

package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.FilterResultRunnable;
import app.filters.FilterValue;
import app.graphql.ParamMap;
import app.model.ApiResult;
import app.shopify.AppInitializer;
import app.storefront.CartModels;

/** The filter screen of a collection list: the storefront's filters for the collection with their counts; the chosen values go back to the list. */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static final int REQUEST_CODE = 701, DEFAULT_FLAG = 0;
    public String collectionId, after;
    public ApiResult sortOption;
    public List productList, productIdList;
    public ArrayList<CartModels.CartOption> filters = new ArrayList<>();
    public ArrayList<FilterValue> selectedFilters = new ArrayList<>();
    public int totalCount;
    public Boolean callApi;
    public boolean loading, filtersChanged, categorySelected;
    LinearLayout filterLayout;
    View progressView;
    EditText minInput, maxInput;
    double maxLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        collectionId = getIntent().getStringExtra("collectionId");
        sortOption = (ApiResult) getIntent().getSerializableExtra("sortKey");
        ArrayList<FilterValue> chosen = (ArrayList<FilterValue>) getIntent().getSerializableExtra("filters");
        if (chosen != null) selectedFilters.addAll(chosen);
        filterLayout = findViewById(R.id.filterListLy);
        progressView = findViewById(R.id.filterProgress);
        findViewById(R.id.filterBackBtn).setOnClickListener(v -> finish());
        findViewById(R.id.filterClearTv).setOnClickListener(v -> {
            selectedFilters.clear();
            minInput = maxInput = null;
            filtersChanged = true;
            loadFilters();
        });
        findViewById(R.id.filterApplyBtn).setOnClickListener(v -> {
            readPriceRange();
            setResult(RESULT_OK, new Intent().putExtra("filters", selectedFilters));
            finish();
        });
        loadFilters();
    }

    /** Asks the storefront for the collection's first page with the chosen filters; the answer brings the filters and their counts. */
    public void loadFilters() {
        readPriceRange();
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        AppInitializer.fetchCollectionProducts(this, null, collectionId, (items, cursor, count, hasMore, groups, total) ->
                new Handler(Looper.getMainLooper()).post(new FilterResultRunnable(this, items, groups, total, cursor, hasMore, ok -> showFilters())),
                sortOption, null, selectedFilters);
    }

    void showFilters() {
        loading = false;
        progressView.setVisibility(View.GONE);
        filterLayout.removeAllViews();
        for (CartModels.CartOption filter : filters) {
            TextView title = new TextView(this);
            title.setText(filter.getLabel());
            title.setPadding(0, 24, 0, 8);
            filterLayout.addView(title);
            List values = (List) filter.getField("values");
            if ("PRICE_RANGE".equals(filter.getField("type"))) {
                showPriceRange((ParamMap) values.get(0));
                continue;
            }
            for (Object item : values) {
                ParamMap value = (ParamMap) item;
                FilterValue filterValue = toFilterValue((String) filter.getField("id"), (String) value.getField("input"));
                CheckBox box = new CheckBox(this);
                box.setText(value.getField("label") + " (" + value.getField("count") + ")");
                box.setChecked(indexOf(filterValue) >= 0);
                box.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) selectedFilters.add(filterValue);
                    else selectedFilters.remove(indexOf(filterValue));
                    filtersChanged = true;
                    loadFilters();
                });
                filterLayout.addView(box);
            }
        }
    }

    void showPriceRange(ParamMap value) {
        try {
            maxLimit = new JSONObject((String) value.getField("input")).getJSONObject("price").getDouble("max");
        } catch (Exception e) {
            maxLimit = 0;
        }
        LinearLayout row = new LinearLayout(this);
        minInput = new EditText(this);
        maxInput = new EditText(this);
        minInput.setHint(R.string.filter_min);
        maxInput.setHint(getString(R.string.filter_max) + " " + (int) maxLimit);
        for (FilterValue selected : selectedFilters) {
            if ("filter.v.price".equals(selected.k)) {
                minInput.setText(selected.h.split(":")[0]);
                maxInput.setText(selected.h.split(":")[1]);
            }
        }
        for (EditText input : new EditText[]{minInput, maxInput}) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            row.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        }
        filterLayout.addView(row);
    }

    /** A typed price range replaces the chosen one: "min:max", an empty end taking the range's limit. */
    void readPriceRange() {
        if (minInput == null) return;
        String min = minInput.getText().toString(), max = maxInput.getText().toString();
        removeFilterValues("filter.v.price");
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) return;
        FilterValue price = new FilterValue();
        price.k = "filter.v.price";
        price.h = (TextUtils.isEmpty(min) ? "0" : min) + ":" + (TextUtils.isEmpty(max) ? String.valueOf(maxLimit) : max);
        selectedFilters.add(price);
    }

    /** Drops the chosen values of one filter group. */
    public void resetFilter(CartModels.CartOption filter) {
        removeFilterValues((String) filter.getField("id"));
    }

    public void removeFilterValues(String key) {
        for (int i = selectedFilters.size() - 1; i >= 0; i--) {
            if (key.equals(selectedFilters.get(i).k)) selectedFilters.remove(i);
        }
    }

    int indexOf(FilterValue value) {
        for (int i = 0; i < selectedFilters.size(); i++) {
            FilterValue selected = selectedFilters.get(i);
            if (TextUtils.equals(selected.k, value.k) && TextUtils.equals(selected.h, value.h) && TextUtils.equals(selected.i, value.i)) return i;
        }
        return -1;
    }

    /** A value's storefront input ({"available":true}, {"productVendor":"X"}, {"variantOption":{"name","value"}} ...) as the list's filter value. */
    static FilterValue toFilterValue(String key, String input) {
        FilterValue value = new FilterValue();
        value.k = key;
        try {
            JSONObject json = new JSONObject(input);
            Object v = json.get(json.keys().next());
            if (v instanceof JSONObject) {
                value.i = ((JSONObject) v).optString("name");
                value.h = ((JSONObject) v).optString("value");
            } else {
                value.h = String.valueOf(v);
            }
        } catch (Exception e) {
            value.h = input;
        }
        return value;
    }
}

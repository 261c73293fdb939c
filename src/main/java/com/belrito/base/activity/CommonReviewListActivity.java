/*
 * Lists a product's reviews with a rating summary, a sort order and endless paging. onCreate shows
 * any summary passed as "rating_summary", picks the first configured sort option and wires both
 * lists. Each onResume asks the backend for a fresh summary and calls reload, which resets paging
 * and clears the adapter before loadReviews requests page 0. Later pages are requested by the
 * scroll listener, and each page's results are handed to a ReviewLoadCallback holding this
 * activity.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.adapter.ReviewSortListAdapter;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import app.callbacks.ReviewLoadCallback;
import app.model.ReviewSortKey;
import app.models.ReviewSummary;
import app.shopify.ProductReviewsCallback;
import app.shopify.ResultCallback;
import app.shopify.ReviewSummaryCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import models.RatingSummary;

/** A product's reviews: the rating summary, the reviews in the chosen sort order (sort sheet), votes, and writing one. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public View overlayView, reviewFormLayout, loadingView;
    public long animationConfig = 300;
    /**
     * currentPage is the page the scroll listener requests, and reviewOffset is the number of
     * reviews shown when it did; reload sets both to zero.
     */
    public int currentPage, reviewOffset;
    /**
     * Starts at 0, so the scroll listener loads nothing more until this rises above the number of
     * reviews shown.
     */
    public Integer totalReviewCount = 0;
    public String productId;
    /**
     * Null when no sort options are configured; the request then sends no sort key, and the label
     * falls back to the generic sort title.
     */
    public ReviewSortKey sortKey;
    public ReviewListAdapter reviewAdapter;
    TextView averageText, countText, sortText;
    MaterialRatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_review_list);
        productId = getIntent().getStringExtra("productId");
        overlayView = findViewById(R.id.reviewOverlay);
        // Despite its name, reviewFormLayout holds the sort sheet, which hideSortSheet hides
        // together with the overlay.
        reviewFormLayout = findViewById(R.id.reviewSortSheet);
        loadingView = findViewById(R.id.reviewLoading);
        averageText = findViewById(R.id.reviewAverage);
        countText = findViewById(R.id.reviewCount);
        sortText = findViewById(R.id.reviewSortButton);
        ratingBar = findViewById(R.id.reviewSummaryRating);
        RatingSummary summary = (RatingSummary) getIntent().getSerializableExtra("rating_summary");
        // A summary passed in shows at once; onResume replaces it when the backend answers.
        if (summary != null) showSummary(summary.rating, summary.reviewCount.intValue());
        // A missing option list is treated as empty, so the sort sheet lists nothing and sortKey
        // stays null.
        ArrayList options = BelritoApplication.instance.reviewSortOptions == null ? new ArrayList() : BelritoApplication.instance.reviewSortOptions;
        sortKey = options.isEmpty() ? null : (ReviewSortKey) options.get(0);
        sortText.setText(sortTitle(sortKey));
        RecyclerView sortList = findViewById(R.id.reviewSortList);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(new ReviewSortListAdapter(this, options));
        RecyclerView list = findViewById(R.id.reviewList);
        list.setLayoutManager(new LinearLayoutManager(this));
        reviewAdapter = new ReviewListAdapter(this, productId);
        list.setAdapter(reviewAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // At the end of the list, the next batch starts after the reviews shown.
                View last = view.getChildAt(view.getChildCount() - 1);
                int shown = reviewAdapter.reviews.size();
                // The load needs a downward scroll, the last child's bottom inside the visible
                // area, no request in flight (the loading view is gone) and more reviews to fetch.
                // Example: 10 shown of 25 fires a load; at 25 of 25 it stops.
                if (dy > 0 && last != null && last.getBottom() <= view.getScrollY() + view.getHeight()
                        && loadingView.getVisibility() == View.GONE && shown < totalReviewCount) {
                    reviewOffset = shown;
                    // The count passed is 0 here; the number already shown is recorded in
                    // reviewOffset instead.
                    loadReviews(currentPage, 0);
                }
            }
        });
        findViewById(R.id.reviewBackButton).setOnClickListener(v -> onBackPressed());
        sortText.setOnClickListener(new app.callbacks.DetailClickListener(this, 1));
        overlayView.setOnClickListener(v -> hideSortSheet());
        findViewById(R.id.reviewWriteButton).setOnClickListener(v ->
                startActivity(new Intent(this, CommonCreateReviewListActivity.class).putExtra("productId", productId)));
    }

    /** Each time the screen shows: the backend's summary and the first page of reviews in the chosen order. */
    @Override
    protected void onResume() {
        super.onResume();
        IntegrationEndpointsApi api = api();
        try {
            // The summary reaches the inner ResultCallback. On success its first result is a
            // ReviewSummary, and a null total is shown as 0.
            api.c(productId, new ReviewSummaryCallback(productId, requestId(api), new ResultCallback() {
                @Override
                public void onResult(boolean success, Object... results) {
                    ReviewSummary s = success ? (ReviewSummary) results[0] : null;
                    if (s != null) runOnUiThread(() -> showSummary(s.averageRating, s.total == null ? 0 : s.total));
                }
            }));
        } catch (Exception e) {
        }
        // reload runs on every resume, so returning from writing a review starts the list again
        // from page 0.
        reload();
    }

    void showSummary(float average, int count) {
        // Locale.US always gives a dot as the decimal separator, with one place: an average of
        // 3.96 shows as "4.0".
        averageText.setText(String.format(Locale.US, "%.1f", average));
        ratingBar.setRating(average);
        countText.setText(getString(R.string.review_count, count));
    }

    /** The sort sheet's choice: the list starts again in that order. */
    public void selectSort(ReviewSortKey key) {
        sortKey = key;
        sortText.setText(sortTitle(key));
        hideSortSheet();
        reload();
    }

    void hideSortSheet() {
        overlayView.setVisibility(View.GONE);
        reviewFormLayout.setVisibility(View.GONE);
    }

    void reload() {
        // Paging is reset first so the next load starts from the top, and notifyDataSetChanged
        // empties the visible list before page 0 arrives.
        currentPage = reviewOffset = 0;
        reviewAdapter.reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        loadReviews(0, 0);
    }

    public String sortTitle(ReviewSortKey key) {
        // The label is a string resource looked up by name, for example key "Rating" becomes
        // review_sort_rating. getIdentifier returns 0 for unknown names, so an unknown or null key
        // falls back to review_sort.
        int id = key == null ? 0 : getResources().getIdentifier("review_sort_" + key.key.toLowerCase(Locale.US), "string", getPackageName());
        return id == 0 ? getString(R.string.review_sort) : getString(id);
    }

    /** Asks the backend for a page of 10 reviews in the chosen order; count is how many of this batch are already shown. */
    public void loadReviews(int page, int count) {
        // Posted so the call works from any thread; the visible loading view also stops the scroll
        // listener from requesting again.
        runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
        IntegrationEndpointsApi api = api();
        String requestId = requestId(api);
        try {
            // The page size is fixed at 10, and a null sortKey sends a null sort.
            api.getProductReviewsAsync(productId, page, 10, sortKey == null ? null : sortKey.key,
                    new ProductReviewsCallback(productId, page, sortKey, requestId, new ReviewLoadCallback(this, count)));
        } catch (Exception e) {
            // When the request cannot start, the loading view is hidden so a later scroll can try
            // again.
            runOnUiThread(() -> loadingView.setVisibility(View.GONE));
        }
    }

    static IntegrationEndpointsApi api() {
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        // The token is read from the application on every call, not kept by this screen.
        api.apiClient.setAccessToken(BelritoApplication.instance.getApiToken());
        return api;
    }

    static String requestId(IntegrationEndpointsApi api) {
        String requestId = UUID.randomUUID().toString();
        // Each call gets a new random id, put into the client's default headers and returned so
        // the caller can pass it to its callback.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        return requestId;
    }
}

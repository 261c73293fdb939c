/*
 * Drives the search screen's text box: each change resets paging, switches the screen into search
 * mode and fetches suggestions, while a submit runs a full search. Suggestions come from one of
 * four backends, checked through FeatureFlags in a fixed order: site search, suggest search, type
 * search, then predictive search. All four report to one PredictiveSearchCallback, which
 * republishes the result as a SearchSuggestionEvent. An empty query posts an event with null JSON
 * instead of making a request.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.storefront.GraphCall;

import app.analytics.ShopUtils;

import app.shopify.BlogNodeQuery;
import app.shopify.JsonContentTypeRequest;
import app.shopify.SearchApi;
import app.shopify.ShopifySearchHandler;
import app.shopify.PredictiveSearchQuery;

import helper.CollectionHelper;

import app.models.FeatureFlags;

import events.SearchSuggestionEvent;

import queries.SharedQueries;

import app.storefront.CartModels;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final SearchQueryListener self = this;
        // Paging restarts at 0 on every change, before any request is made.
        self.activity.currentPage = 0;
        if (!self.activity.searchMode) {
            self.activity.enterSearchMode();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends an event with
        // json null and no query.
        if (TextUtils.isEmpty(newText)) {
            SearchSuggestionEvent event = new SearchSuggestionEvent();
            event.json = null;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            Context context = self.activity.getActivityContext();
            String type = self.activity.filterType;
            {
                PredictiveSearchCallback callback = new PredictiveSearchCallback(self);
                // Site and suggest searches use the converted collection id, while type search
                // passes the raw filterType.
                String typeId = ShopUtils.toCollectionId(type);
                // Only the first enabled flag in this chain is used; with none enabled, no request
                // is sent and the callback is never called.
                if (FeatureFlags.useSiteSearch()) {
                    String requestUrl = SearchApi.buildSuggestUrl(newText, typeId);
                    {
                        HashMap paramsMap = CollectionHelper.mapOf(
                                "siteId", FeatureFlags.getSiteId(), "query", newText);
                        // The request body is a JSON object with siteId, query and suggestionCount
                        // fixed at 4. BlogNodeQuery and the second listener both receive the URL
                        // and the callback.
                        paramsMap.put("suggestionCount", Integer.valueOf(4));
                        JSONObject jsonObj = new JSONObject(paramsMap);
                        JsonContentTypeRequest obtainObject = new JsonContentTypeRequest(1,
                                requestUrl, jsonObj, new BlogNodeQuery(callback, requestUrl),
                                new com.facebook.login.m_2(requestUrl, callback));
                        // Requests carrying the shared search tag are cancelled before the new one
                        // is added, so a queued request for earlier text that carries that tag
                        // does not deliver after this one.
                        SearchApi.getRequestQueue().cancelAll(SharedQueries.searchRequestTag);
                        SearchApi.getRequestQueue().add(obtainObject);
                    }
                } else if (FeatureFlags.useSuggestSearch()) {
                    String requestUrl = SearchApi.buildSuggestUrl(newText, typeId);
                    {
                        SearchApi.sendQuery(requestUrl, callback);
                    }
                } else if (FeatureFlags.useTypeSearch()) {
                    String requestUrl = SearchApi.buildSuggestUrl(newText, type);
                    {
                        SearchApi.sendQuery(requestUrl, callback);
                    }
                } else if (FeatureFlags.usePredictiveSearch()) {
                    // The screen's context is cast to Activity for ShopifySearchHandler, so
                    // getActivityContext must return an Activity on this path.
                    Activity activity = (Activity) context;
                    // Suggestions cover collections, products and query terms, matched against the
                    // nine fields listed below.
                    List<CartModels.SearchType> typesList = new ArrayList<>();
                    typesList.add(CartModels.SearchType.COLLECTION);
                    typesList.add(CartModels.SearchType.PRODUCT);
                    typesList.add(CartModels.SearchType.QUERY);

                    List<CartModels.SearchableField> fieldsList = new ArrayList<>();
                    fieldsList.add(CartModels.SearchableField.TITLE);
                    fieldsList.add(CartModels.SearchableField.BODY);
                    fieldsList.add(CartModels.SearchableField.PRODUCT_TYPE);
                    fieldsList.add(CartModels.SearchableField.AUTHOR);
                    fieldsList.add(CartModels.SearchableField.VENDOR);
                    fieldsList.add(CartModels.SearchableField.TAG);
                    fieldsList.add(CartModels.SearchableField.VARIANTS_TITLE);
                    fieldsList.add(CartModels.SearchableField.VARIANTS_SKU);
                    fieldsList.add(CartModels.SearchableField.VARIANTS_BARCODE);

                    PredictiveSearchQuery searchQuery =
                            new PredictiveSearchQuery(newText, fieldsList, typesList);
                    CartModels.OperationContext querySchema =
                            CartModels.createQuery(ShopUtils.getLocalizationContext(), searchQuery);
                    // The query is enqueued on the app's GraphClient, and ShopifySearchHandler
                    // receives the response along with the activity and the callback.
                    GraphCall call = BelritoApplication.instance.graphClient().queryGraph(querySchema);
                    ShopifySearchHandler handler = new ShopifySearchHandler(querySchema, activity, callback);
                    ((GraphCall) call).enqueue(handler);
                }
            }
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        final SearchQueryListener self = this;
        self.activity.currentPage = 0;
        // A blank submit only resets the page. Otherwise the query is stored before search() runs,
        // so the search uses the new text.
        if (!TextUtils.isEmpty(s)) {
            self.activity.setQuery(s);
            self.activity.search();
        }
        // Returning true tells SearchView the submit is handled, so it skips its default action.
        return true;
    }
}

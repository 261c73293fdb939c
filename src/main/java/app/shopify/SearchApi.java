/*
 * Builds and sends product search requests for whichever external search provider FeatureFlags
 * enables: SearchSpring, Boost (bc-sf-filter) or SearchServer. They are checked in that order, so
 * the first enabled provider wins. The three URL builders cover collection browsing, keyword
 * search and suggestions; each appends collection, filters, page, sort and availability in that
 * provider's query syntax, and returns an empty string when no provider is enabled. sendQuery
 * issues the GET through one lazily created Volley queue, first cancelling whatever is still
 * pending, so only the newest search delivers results.
 */
package app.shopify;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.filters.FilterValue;
import app.storefront.CartModels;
import io.realm.Realm;
import app.model.ApiResult;
import app.models.FeatureFlags;
import app.eventbridge.PageErrorCallback;
import searchserver.SearchServerErrorListener;
import searchserver.SearchServerResponseListener;

public class SearchApi {

    /**
     * Shared by every search and created on the first call to getRequestQueue. Creation is not
     * synchronized.
     */
    public static RequestQueue queue;

    /**
     * Builds the collection-browsing URL. Here pageIndex is passed straight through for
     * SearchSpring and Boost, and is read as zero-based for SearchServer.
     */
    public static String buildSearchUrl(@Nullable String collectionId, ArrayList<FilterValue> filterList, int pageIndex, ApiResult sortFilter) {
        // A sort whose key is a Shopify CollectionSortKeys value is dropped for every provider, so
        // the provider's default order applies.
        if(sortFilter != null && sortFilter.sortKey != null && (sortFilter.sortKey.getClass() == CartModels.CollectionSortKeys.class)) {
            sortFilter = null;
        }

        String url = "";
        if(FeatureFlags.isSearchSpringEnabled()) {
            // The page size comes from the app settings read through a Realm default instance. The
            // bgfilter.ss_hidden=0 background filter is always sent.
            url = "https://api.searchspring.net/api/search/search.json?siteId=" + FeatureFlags.getSearchSpringSiteId() +
                    "&resultsFormat=native" +
                    "&resultsPerPage=" + BasketRepository.getAppSettings(Realm.getDefaultInstance()).getProductsPerPage()+
                    "&bgfilter.ss_hidden=0";
            if(!TextUtils.isEmpty(collectionId)) {
                url += "&bgfilter.collection_id=" + collectionId;
            }

            if(filterList!= null && filterList.size() > 0) {
                for(FilterValue value:filterList) {
                    // SearchSpring filters are appended unencoded as filter.<key>=<value>; key
                    // color with value red gives &filter.color=red.
                    url += "&filter." + value.key +"=" + value.value;
                }
            }
            url += "&page=" + (pageIndex);

            if(sortFilter != null && sortFilter.sortKey != null) {
                // The sort key becomes the parameter name and the direction its value. Key price
                // with reverse true gives &sort.price=desc.
                url += "&sort." + sortFilter.sortKey + "=" + (sortFilter.reverse ? "desc" : "asc");
            }
        } else if(FeatureFlags.isBoostSearchEnabled()) {
            // Boost uses the shop domain from the stored shop settings and the same page size
            // setting as SearchSpring.
            url = "https://services.mybcapps.com/bc-sf-filter/filter" + "?shop=" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getShopDomain()+ "&page=" + pageIndex +
                    "&limit=" + BasketRepository.getAppSettings(Realm.getDefaultInstance()).getProductsPerPage()
                    + "&build_filter_tree=true";

            // If anything in this block throws, for example a null filter key or value reaching
            // URLEncoder, the remaining parameters are skipped and the URL built so far is
            // returned.
            try {
                if(filterList!= null && filterList.size() > 0) {
                    for(FilterValue value:filterList) {
                        // A filter of type collection does not become a parameter. Instead it
                        // replaces collectionId, which is sent below as collection_scope, so the
                        // last such filter overrides the argument.
                        if(value.type != null && value.type.equals("collection")){
                            collectionId = value.value;
                            continue;
                        } else if(!TextUtils.isEmpty(value.type) && "review_ratings".equals(value.type)) {
                            // A review rating filter sends its exact-rating flag plus a whole star
                            // count from toStarRating instead of its raw value.
                            if (value.showExactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url += "&" + URLEncoder.encode(value.key, "utf-8")
                                    + "="+ toStarRating(value);
                        } else {
                            // All other filters have both key and value URL-encoded as UTF-8, so
                            // the value red & blue becomes red+%26+blue.
                            url += "&" + URLEncoder.encode(value.key, "utf-8") + "=" + URLEncoder.encode(value.value, "utf-8");
                        }
                    }
                }

                if(!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }

                // Only a non-empty String sort key is sent to Boost. It is appended as the value
                // of sort without encoding.
                if(sortFilter != null && sortFilter.sortKey != null && sortFilter.sortKey instanceof String && !TextUtils.isEmpty((String) sortFilter.sortKey)) {
                    url += "&sort=" + sortFilter.sortKey;
                }

                if (ShopUtils.hasMultipleCurrencies()) {
                    // The currency code is lowercased with an English locale so the result does
                    // not depend on the device locale. USD becomes usd.
                    url += "&currency=" + BelritoApplication.instance.getCurrency().code.toLowerCase(new Locale("en"));
                }

                if(FeatureFlags.isAvailableOnlyFilterEnabled()) {
                    // Both availability parameters are always sent, as true or false, so Boost
                    // receives an explicit choice either way.
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception ignored) {}
        } else if(FeatureFlags.isSearchServerEnabled()){
            // SearchServer ignores the page size setting and always asks for 10 results.
            url += "http://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() +
                    "&maxResults=" + 10 + "&facets=true";

            if(pageIndex != 0){
                // A zero-based page becomes a result offset of pageIndex times 10. Page 2 gives
                // startIndex=20, and page 0 omits the parameter.
                url += "&startIndex=" + (pageIndex * 10);
            }

            try {
                if(!TextUtils.isEmpty(collectionId)) {
                    url += "&restrictBy[collections]=" + collectionId;
                }

                String prevValue = "";
                if(filterList!= null && filterList.size() > 0) {
                    for(FilterValue value:filterList) {
                        // Typed filters use restrictBy. A price value has ':' replaced by ',', so
                        // 10:50 becomes 10,50. Consecutive filters with the same key are merged
                        // with '|', so color red then color blue gives
                        // &restrictBy[color]=red|blue. Only adjacent filters merge, because
                        // prevValue holds just the previous key.
                        if(value.type != null) {
                            if(value.type.equals("price")){
                                url += "&restrictBy[" + value.key + "]=" + value.value.replace(":",",");
                            } else if(prevValue.equals(value.key)){
                                url += "|" + value.value;
                            } else {
                                url += "&restrictBy[" + value.key +"]=" + value.value;
                            }
                            prevValue = value.key;
                            continue;
                        }
                        // Untyped filters go through as ordinary encoded query parameters.
                        url += "&" + URLEncoder.encode(value.key, "utf-8") + "=" + URLEncoder.encode(value.value, "utf-8");
                    }
                }

                if (FeatureFlags.isInStockOnlyFilterEnabled()) {
                    // The space in In Stock is appended unencoded, exactly as written.
                    url += "&restrictBy[stock_status]=In Stock";
                }

                if(sortFilter != null && sortFilter.sortKey != null && sortFilter.sortKey instanceof String && !TextUtils.isEmpty((String) sortFilter.sortKey)) {
                    // The SearchServer sort key is appended as a whole parameter with no name
                    // added, so the key text supplies its own name=value form.
                    url += "&" + sortFilter.sortKey;
                }
            } catch (Exception ignored) {}
        }
        return url;
    }

    /**
     * Builds the keyword search URL. It mirrors buildSearchUrl but uses each provider's search or
     * autocomplete endpoint and adds the term as q, encoded for every provider. For SearchServer
     * it reads pageIndex as one-based and asks for suggestions.
     */
    public static String buildKeywordSearchUrl(@Nullable String term, @Nullable String collectionId, ArrayList<FilterValue> filterList, int pageIndex, ApiResult sortFilter) {
        if(sortFilter != null && sortFilter.sortKey != null && (sortFilter.sortKey.getClass() == CartModels.CollectionSortKeys.class)) {
            sortFilter = null;
        }

        String url = "";
        if(FeatureFlags.isSearchSpringEnabled()) {
            url = "https://api.searchspring.net/api/search/autocomplete.json?siteId=" + FeatureFlags.getSearchSpringSiteId() +
                    "&resultsFormat=native" +
                    "&resultsPerPage=" + BasketRepository.getAppSettings(Realm.getDefaultInstance()).getProductsPerPage()+
                    "&bgfilter.ss_hidden=0";
            if(!TextUtils.isEmpty(term)) {
                // The term is encoded for SearchSpring, as it is for Boost and SearchServer.
                url += "&q=" + Uri.encode(term);
            }
            if(!TextUtils.isEmpty(collectionId)) {
                url += "&bgfilter.collection_id=" + collectionId;
            }

            if(filterList!= null && filterList.size() > 0) {
                for(FilterValue value:filterList) {
                    url += "&filter." + value.key +"=" + value.value;
                }
            }
            url += "&page=" + (pageIndex);

            if(sortFilter != null && sortFilter.sortKey != null) {
                url += "&sort." + sortFilter.sortKey + "=" + (sortFilter.reverse ? "desc" : "asc");
            }
        } else if(FeatureFlags.isBoostSearchEnabled()) {
            url = "https://services.mybcapps.com/bc-sf-filter/search" + "?shop=" + BasketRepository.getShopSettings(Realm.getDefaultInstance()).getShopDomain()+ "&page=" + pageIndex +
                    "&limit=" + BasketRepository.getAppSettings(Realm.getDefaultInstance()).getProductsPerPage()
                    + "&build_filter_tree=true";

            try {
                if(!TextUtils.isEmpty(term)) {
                    // A term that is empty or null adds no q parameter, so the search runs on the
                    // collection and filters alone.
                    url += "&q=" + URLEncoder.encode(term, "utf-8");
                }

                if(filterList!= null && filterList.size() > 0) {
                    for(FilterValue value:filterList) {
                        if(value.type != null && value.type.equals("collection")){
                            collectionId = value.value;
                            continue;
                        } else if(!TextUtils.isEmpty(value.type) && "review_ratings".equals(value.type)) {
                            if (value.showExactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url += "&" + URLEncoder.encode(value.key, "utf-8")
                                    + "="+ toStarRating(value);
                        } else {
                            url += "&" + URLEncoder.encode(value.key, "utf-8") + "=" + URLEncoder.encode(value.value, "utf-8");
                        }
                    }
                }

                if(!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }

                if(sortFilter != null && sortFilter.sortKey != null && sortFilter.sortKey instanceof String && !TextUtils.isEmpty((String) sortFilter.sortKey)) {
                    url += "&sort=" + sortFilter.sortKey;
                }

                if (ShopUtils.hasMultipleCurrencies()) {
                    url += "&currency=" + BelritoApplication.instance.getCurrency().code.toLowerCase(new Locale("en"));
                }

                if(FeatureFlags.isAvailableOnlyFilterEnabled()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception ignored) {}
        } else if(FeatureFlags.isSearchServerEnabled()){
            // the page index is one-based here
            int pageOffset = pageIndex - 1;
            url += "http://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() +
                    "&maxResults=" + 10 + "&facets=true&suggestions=true";

            // The page index is clamped, so 0 and 1 both give offset 0 and omit startIndex. Page 3
            // gives offset 2 and startIndex=20.
            if(pageOffset == -1){
                pageOffset = 0;
            }
            if(pageOffset > 0){
                url += "&startIndex=" + (pageOffset * 10);
            }

            try {
                if(!TextUtils.isEmpty(term)) {
                    url += "&q=" + URLEncoder.encode(term, "utf-8");
                }

                if(!TextUtils.isEmpty(collectionId)) {
                    // The collection argument is used directly here; unlike Boost, SearchServer
                    // has no collection-type filter that replaces it.
                    url += "&restrictBy[collections]=" + collectionId;
                }

                String prevValue = "";
                if(filterList!= null && filterList.size() > 0) {
                    for(FilterValue value:filterList) {
                        if(value.type != null) {
                            if(value.type.equals("price")){
                                url += "&restrictBy[" + value.key + "]=" + value.value.replace(":",",");
                            } else if(prevValue.equals(value.key)){
                                url += "|" + value.value;
                            } else {
                                url += "&restrictBy[" + value.key +"]=" + value.value;
                            }
                            prevValue = value.key;
                            continue;
                        }
                        url += "&" + URLEncoder.encode(value.key, "utf-8") + "=" + URLEncoder.encode(value.value, "utf-8");
                    }
                }

                if(sortFilter != null && sortFilter.sortKey != null && sortFilter.sortKey instanceof String && !TextUtils.isEmpty((String) sortFilter.sortKey)) {
                    url += "&" + sortFilter.sortKey;
                }

                if (FeatureFlags.isInStockOnlyFilterEnabled()) {
                    url += "&restrictBy[stock_status]=In Stock";
                }
            } catch (Exception ignored) {}
        }
        return url;
    }

    /**
     * Picks the listener pair with the same flag order as the URL builders. When no provider is
     * enabled, nothing is sent and l is never called.
     */
    public static void sendQuery(String url, ResultCallback2 l) {
        JsonObjectRequest request;
        if(FeatureFlags.isSearchSpringEnabled()) {
            request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new BlogNodeQuery(l, url),
                    new SearchSpringErrorListener(url, l));
            // The always-true filter cancels every request in the shared queue, not just earlier
            // searches. Volley then delivers no response for a cancelled request, so a slower
            // earlier search cannot overwrite a newer one.
            getRequestQueue().cancelAll(pending -> true);
            getRequestQueue().add(
                    request);
        } else if(FeatureFlags.isBoostSearchEnabled()) {
            request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new BoostSearchListener(l, url),
                    new PageErrorCallback(url, l));
            getRequestQueue().cancelAll(pending -> true);
            getRequestQueue().add(request);
        } else if(FeatureFlags.isSearchServerEnabled()){

            request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new SearchServerResponseListener(l, url),
                    new SearchServerErrorListener(url, l));

            getRequestQueue().cancelAll(pending -> true);
            getRequestQueue().add(
                    request);
        }
    }

    public static RequestQueue getRequestQueue() {
        if (queue == null) {
            // Built on the application context so the queue does not hold onto an activity. The
            // HurlStack passes every URL through ShopUtils.overrideHost before connecting.
            queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new com.android.volley.toolbox.HurlStack(ShopUtils::overrideHost));
        }
        return queue;
    }

    /**
     * Takes the lower bound of a range written as min:max or min-max and rounds it half up to 1
     * through 5 stars. For example, 3.6:5 gives 4 and 2.5-5 gives 3. A value with neither
     * separator keeps rating 0 and gives 1 star. The branches are tested in order, so 1.495 falls
     * into the first branch and gives 1.
     */
    public static int toStarRating(FilterValue value) {
        double rating = 0.0d;

        if(value.value.contains(":")) {
            String[] values = value.value.split(":");
            rating = ShopUtils.parseDoubleSafe(values[0]);
        } else if(value.value.contains("-")){
            String[] values = value.value.split("-");
            rating = ShopUtils.parseDoubleSafe(values[0]);
        }

        int star = 1;
        if(rating < 1.5) {
            star = 1;
        } else if(rating > 1.49 && rating < 2.5) {
            star = 2;
        } else if(rating > 2.49 && rating < 3.5) {
            star = 3;
        } else if(rating > 3.49 && rating < 4.5) {
            star = 4;
        } else if(rating > 4.49) {
            star = 5;
        }
        
        return star;
    }

    /**
     * Builds the suggestion URL for the enabled provider. For SearchSpring it returns only the
     * bare endpoint, with no term or collection attached.
     */
    public static String buildSuggestUrl(String term, @Nullable String collectionId) {
        String url = "";
        if (FeatureFlags.isSearchSpringEnabled()) {
           url = "https://suggest.searchspring.net/api/suggest/query";
        } else if (FeatureFlags.isBoostSearchEnabled()) {
            String shop = BasketRepository.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            try {
                // url is assigned only after the whole expression is built. If encoding the term
                // throws, for example on a null term, the method returns an empty string.
                url = "https://services.mybcapps.com/bc-sf-filter/search/suggest" + "?shop=" + shop +
                        "&q=" + URLEncoder.encode(term, "utf-8") + "&build_filter_tree=true";
                if(!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }
                if(FeatureFlags.isAvailableOnlyFilterEnabled()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception ignored) {}
        } else if (FeatureFlags.isSearchServerEnabled()) {
            url = "http://searchserverapi.com/getwidgets?apiKey=" + FeatureFlags.getSearchServerApiKey() +
                    "&maxResults=" + 10 + "&suggestions=true&";
            try {
                if(!TextUtils.isEmpty(term)) {
                    // Unlike Boost, SearchServer checks the term for emptiness, so a null term
                    // leaves the base URL and the collection and stock parameters still apply.
                    url += "&q=" + URLEncoder.encode(term, "utf-8");
                }
                if(!TextUtils.isEmpty(collectionId)) {
                    url += "&restrictBy[collections]=" + collectionId;
                }
                if (FeatureFlags.isInStockOnlyFilterEnabled()) {
                    url += "&restrictBy[stock_status]=In Stock";
                }
            } catch (Exception ignored) {}
        }

        return url;
    }

}

/*
 * Runs the app's start-up sequence and offers static helpers for storefront GraphQL and app-server
 * requests. restoreSessionState rebuilds the shared product-id lists from stored favorites,
 * recently viewed entries and launch ids, then authenticates when a network is available. A
 * successful login leads to an initial-data request. applyInitialData vets the data and
 * storeInitialData writes it to Realm, then moves on to SDK setup or menu loading. The instance
 * shares state with the application singleton (access token, product ids, menu tabs) and keeps its
 * own Realm, preferences and per-request retry counters. Server results arrive on callback threads
 * and are posted to the main looper.
 */
package app.shopify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import app.actions.DispatchCallback;
import app.analytics.AlertDialogHelper;
import app.analytics.AnalyticsManager;
import app.analytics.BitmapSaveCallback;
import app.analytics.BooleanCallback;
import app.analytics.CommonFunctions;
import app.analytics.EventTracker;
import app.analytics.GoogleTranslateCallback;
import app.analytics.ImageUrlResolver;
import app.analytics.ItemEventListener;
import app.analytics.JsonHeaderRequest;
import app.analytics.JsonHeaderRequestCallback;
import app.analytics.LangShopTranslateCallback;
import app.analytics.FlagCallback;
import app.analytics.CartUpdateListener;
import app.analytics.RealmHelper;
import app.analytics.WeglotTranslator;
import app.analytics.TranslationResultHandler;
import app.analytics.UntranslatedMenuRunnable;
import app.appevents.AppEventsActivator;
import app.appevents.OpenStoreLinkAction;
import org.greenrobot.eventbus.EventBus;
import app.callbacks.AppExitRunnable;
import app.callbacks.ProductByIdQuery;
import app.callbacks.ReviewFragmentCallback;
import app.callbacks.DeferredActionRunnable;
import app.conversion.ConversionSettings;
import app.conversion.ConversionSource;
import app.conversionreport.ConversionReporter;
import app.conversionreport.DownloadPing;
import app.customer.CustomerQuery;
import app.dispatch.DispatchType;
import app.events.InitialDataLoadedEvent;
import app.events.ShowcaseTabEvent;
import app.filters.FilterValue;
import app.storefront.GraphCall;
import app.storefront.CartModels;
import app.storefront.Result;
import app.graphql.GraphError;
import app.graphql.CheckoutHelper;
import app.graphql.InputValue;
import app.json.JsonTypes;
import app.links.OpenShopUrlAction;
import app.marketing.MarketingEvent;
import app.menu.MenuQuery;
import app.models.AnalyticsEvent;
import app.models.AppConfig;
import app.models.AppMessage;
import app.models.CartWidget;
import app.models.CartWidgetConfig;
import app.models.CartWidgetSection;
import app.models.CollectionModel;
import app.models.CollectionSection;
import app.models.Customer;
import app.models.DiscountCodeModel;
import app.models.FeatureFlags;
import app.models.ForceUpdateConfig;
import app.models.InstalmentConfig;
import app.models.Language;
import app.models.MarketingPermissionConfig;
import app.models.MenuData;
import app.models.MetaData;
import app.models.OfflineNotification;
import app.models.PaymentOption;
import model.Product;
import app.models.RealmString;
import app.models.ShopConfig;
import app.models.Showcase;
import app.models.ShowcaseItem;
import app.models.ShowcaseTab;
import app.models.ShowcaseTabItem;
import app.models.SortConfig;
import app.model.ApiResult;
import app.models.ThemeConfig;
import app.models.VersionConfig;
import app.network.NetworkConfig;
import app.network.NetworkManager;
import app.queries.CollectionsQuery;
import app.queries.ProductChunkQuery;
import app.queries.ProductNodesQuery;
import app.queries.ProductQuery;
import app.queries.SessionExpiredCallback;
import app.queries.SessionRefreshedCallback;
import app.requests.JsonErrorListener;
import com.belrito.R;
import app.runnables.ListResultRunnable;
import app.showcase.ShowcaseListRunnable;
import app.tracking.TrackingClient;
import app.translation.TranslationTerm;

/**
 * Holds the launch parameters from a deep link or notification. Those are the product, variant and
 * category ids, the notification flags and the launch URL. openApp hands all of them to the first
 * screen as intent extras, after the configuration chain has run.
 */
public class AppInitializer {
    /**
     * Product id from the launch. restoreSessionState adds it to the shared product list and the
     * recently viewed list. openApp reports it first when a notification opened the app, and
     * passes it on as the shopifyProductId extra.
     */
    public String shopifyProductId;
    /**
     * Only carried through to the launched activity as the shopifyVariantId extra.
     */
    public String shopifyVariantId;
    /**
     * Set only when the constructor receives a non-null notificationsEnabled; otherwise it keeps
     * false, and the activity gets false.
     */
    public boolean abandonCart = false;
    /**
     * Boxed so that null can mean the app was not opened from a notification. openApp tracks the
     * open and sends the read receipt only when this is Boolean.TRUE.
     */
    public Boolean notificationsEnabled;
    /**
     * Used as the PRODUCT target of a notification open when shopifyProductId is empty. Like that
     * id, it is merged into the shared product and recently viewed lists.
     */
    public String productId;
    /**
     * Reported as a CATEGORY notification open when neither product id is set. The constructor
     * also seeds it into categoryIds.
     */
    public String categoryId;
    /**
     * Left null when the constructor receives an empty string, so the activity extra is then null
     * rather than empty.
     */
    public String launchUrl;
    /**
     * Receives the start-up, failure, store-choice and done signals. restoreSessionState calls
     * onStartUp on it without a null check, so it must be set before then; reportFailure checks
     * for null.
     */
    public ItemEventListener listener;
    /**
     * Token sent with the authenticate request; the constructor also copies it onto the
     * application singleton.
     */
    public final String storeToken;
    /**
     * Static, so each new instance overwrites it. authenticate casts it to ItemEventListener and
     * openApp casts it to Activity, so it must be an activity that implements that listener.
     */
    public static Context appContext;

    /**
     * After construction it holds the launch category id, or nothing when that id was null.
     */
    public final ArrayList<String> categoryIds;
    /**
     * Built on first use by consumeRetry and dropped by restoreSessionState, so each start-up
     * gives every request kind one fresh retry.
     */
    public HashMap<String, Integer> retryCounts;
    /**
     * Names of sections whose fetch has begun. It is only created in restoreSessionState, and
     * fetchReviewSort and fetchShowcases add to it without a null check, so restoreSessionState
     * must run before either of them.
     */
    public ArrayList<String> fetchedSections;
    /**
     * The application singleton's preferences. Initial data JSON, the customer token and the
     * first-run flags are read and written through it.
     */
    public final SharedPreferences prefs;
    /**
     * One editor made in the constructor. openApp reuses it to commit its first-download and
     * first-enter flags.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Default Realm opened on the constructing thread. Realm instances are bound to the thread
     * that opened them, so storeInitialData, which writes through this one, must run on that same
     * thread.
     */
    public final Realm realm;

    /**
     * Forwards a failure to the listener, together with a ReviewFragmentCallback built on the same
     * initializer. With no listener the failure is dropped and nothing else happens.
     */
    public static void reportFailure(AppInitializer initializer, Exception exception, int responseCode) {
        ItemEventListener listener = initializer.listener;
        if (listener != null) {
            listener.onFailure(initializer, exception, responseCode,
                    new ReviewFragmentCallback(initializer));
        }
    }

    /**
     * Grants each named request exactly one retry. The first call for a known key raises its count
     * from 0 to 1 and returns true; every later call returns false until restoreSessionState drops
     * the map. Unknown keys always get false. For example, a first authenticate failure retries
     * and a second one moves on to the initial-data request.
     */
    public final boolean consumeRetry(String key) {
        // The map is created with all six known keys at zero, so the get calls below never unbox a
        // null count for those keys.
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
        }
        if (key.equals("authenticate")) {
            if (retryCounts.get("authenticate") < 1) {
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
                return true;
            }
            return false;
        } else if (key.equals("initialData")) {
            if (retryCounts.get("initialData") < 1) {
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
                return true;
            }
            return false;
        } else if (key.equals("page")) {
            if (retryCounts.get("page") < 1) {
                retryCounts.put("page", retryCounts.get("page") + 1);
                return true;
            }
            return false;
        } else if (key.equals("showcase")) {
            if (retryCounts.get("showcase") < 1) {
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
                return true;
            }
            return false;
        } else if (key.equals("reviewSort")) {
            if (retryCounts.get("reviewSort") < 1) {
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
                return true;
            }
            return false;
        } else if (key.equals("footer")) {
            if (retryCounts.get("footer") < 1) {
                retryCounts.put("footer", retryCounts.get("footer") + 1);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Resets the per-session state, rebuilds the shared product id list, then either authenticates
     * or shows the offline dialog. Launch ids are added to productIds before the merged list, so
     * they come first. Within merged, favorites come before recently viewed ids, and recently
     * viewed ids already among the favorites are skipped.
     */
    public void restoreSessionState() {
        // Dropping the map makes consumeRetry rebuild it, so every request kind gets its single
        // retry back for this session.
        retryCounts = null;
        fetchedSections = new ArrayList<>();
        BelritoApplication.instance.productIds.clear();
        ArrayList<String> merged = new ArrayList<>();

        // Reads the favorites id set, with the key spelled exactly as here. null means the set was
        // never saved, which starts the one-time copy from Realm below.
        Set<String> favoriteIds = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        RealmResults<Product> storedFavorites = RealmHelper.getFavorites(Realm.getDefaultInstance());
        // The copy runs only when no set was saved and Realm still holds favorites. Each id goes
        // through toProductGid, and the set is committed synchronously, so a later start finds it
        // and skips this block.
        if (favoriteIds == null && !storedFavorites.isEmpty()) {
            favoriteIds = new HashSet<>();
            for (Product favorite : storedFavorites) {
                favoriteIds.add(CommonFunctions.toProductGid(favorite.getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favoriteIds).commit();
        }
        if (favoriteIds != null) {
            // Iterates a snapshot of the set, so i follows the set's iteration order rather than
            // any saved order. Only ids missing from favoriteIndexes get that i; for example, with
            // three ids, the second one visited gets index 1 if the map lacks it.
            Object[] arr = favoriteIds.toArray();
            for (int i = 0; i < arr.length; i++) {
                // merged stays free of duplicates, because each id is normalised with toProductGid
                // before both the check and the add.
                if (!merged.contains(CommonFunctions.toProductGid((String) arr[i]))) {
                    merged.add(CommonFunctions.toProductGid((String) arr[i]));
                }
                if (!BelritoApplication.instance.getFavoriteIndexes().containsKey(CommonFunctions.toProductGid((String) arr[i]))) {
                    BelritoApplication application = BelritoApplication.instance;
                    String favoriteId = CommonFunctions.toProductGid((String) arr[i]);
                    // The map field is created on demand, right before the first put into it.
                    if (application.favoriteIndexes == null) {
                        application.favoriteIndexes = new LinkedHashMap<>();
                    }
                    application.favoriteIndexes.put(favoriteId, i);
                }
            }
        }

        // The recently viewed list is only created when missing. Each string from the iterator is
        // passed to RealmHelper.B; when that returns non-null, its id in GID form is appended to
        // both recentProductIds and merged, unless merged already holds it.
        BelritoApplication app = BelritoApplication.instance;
        if (app.recentProductIds == null) {
            app.recentProductIds = new ArrayList<>();
        }
        Iterator iterator = c.a_2.b(BelritoApplication.instance);
        while (iterator.hasNext()) {
            String urlString = (String) iterator.next();
            String storedProductId = null;
            if (RealmHelper.B(urlString) != null) {
                storedProductId = RealmHelper.B(urlString).getId();
            }
            if (storedProductId != null && !merged.contains(CommonFunctions.toProductGid(storedProductId))) {
                BelritoApplication.instance.recentProductIds.add(CommonFunctions.toProductGid(storedProductId));
                merged.add(CommonFunctions.toProductGid(storedProductId));
            }
        }

        LinkedHashMap<String, Integer> stored = BelritoApplication.instance.g();
        ArrayList<String> nonGid = new ArrayList<>();

        for (String key : stored.keySet()) {
            if (!key.contains("gid://")) {
                nonGid.add(key);
            }
        }

        if (!nonGid.isEmpty()) {
            for (String key : nonGid) {
                // remove returns the old value, so the entry keeps its number under the new key.
                // For example, an entry "123" with value 4 becomes the GID form of 123 with value
                // 4; re-inserting moves it to the end of the LinkedHashMap's order.
                stored.put(CommonFunctions.toProductGid(key), stored.remove(key));
            }
        }

        // The normalised map is handed back through D before the launch ids are processed.
        BelritoApplication.instance.D(stored);
        // Launch ids enter productIds ahead of the merged list. Non-empty launch ids are also
        // appended to recentProductIds when not already there, so a product opened from a link or
        // notification is listed as recently viewed.
        if (productId != null && !BelritoApplication.instance.productIds.contains(productId)) {
            BelritoApplication.instance.productIds.add(productId);
        }
        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId)) {
            BelritoApplication.instance.productIds.add(shopifyProductId);
        }
        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(shopifyProductId)) {

            if (BelritoApplication.instance.recentProductIds == null) {
                BelritoApplication.instance.recentProductIds = new ArrayList<>();
            }

            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.recentProductIds.contains(productId)) {
                BelritoApplication.instance.recentProductIds.add(productId);
            }
            if (!TextUtils.isEmpty(shopifyProductId)
                    && !BelritoApplication.instance.recentProductIds.contains(shopifyProductId)) {
                BelritoApplication.instance.recentProductIds.add(shopifyProductId);
            }
        }
        BelritoApplication.instance.productIds.addAll(merged);
        // onStartUp fires before any network work starts. listener must be non-null here.
        listener.onStartUp();
        // Offline, no request is made. The dialog helper instead gets a callback object built on
        // this initializer, with false and null as its other arguments.
        if (CommonFunctions.isNetworkConnected(appContext)) {
            authenticate(storeToken);
        } else {
            new AlertDialogHelper(appContext).k(new com.appsflyer.internal.n_2(this, 3), false, null);
        }
    }

    /**
     * Requests collections by title through the storefront GraphQL client; the result is handled
     * by ShopifyCollectionsHandler.
     */
    public static void fetchCollections(Context context, String title, BooleanCallback flagCallback,
                                        ArrayList<CollectionModel> mainCollectionList) {
        // The query carries the shared directives and the title. The call is only enqueued, so
        // this returns before any result and the handler gets the flag callback, the output list
        // and the context.
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new CollectionsQuery(title));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        ShopifyCollectionsHandler collectionsCallback = new ShopifyCollectionsHandler(query, flagCallback, mainCollectionList, context);
        ((GraphCall) call).enqueue(collectionsCallback);
    }

    /**
     * Fetches the application config list using the current access token. Failure and success are
     * both posted to the main looper, so resultCallback runs on the UI thread. If building or
     * sending the request throws, the exception is caught and resultCallback is not called.
     */
    public static void fetchConfigList(ResultCallback resultCallback) {
        try {
            ApplicationConfigEndpointsApi apiService = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            // The token is set on the shared client, so it also applies to every other endpoint
            // API created on that client afterwards.
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);

            // This id goes only to the failure task; it is not put into the client's default
            // headers.
            String uuid = UUID.randomUUID().toString();
            apiService.getApplicationConfigsAsync(new ApiCallback() {
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onFailure(final ApiException ex, int statusCode, Map responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(new InitialDataFailureTask(ex, uuid, resultCallback));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                    // The success body is cast to a raw List and posted as is with the callback;
                    // element types are not checked here.
                    List list = (List) result;
                    new Handler(Looper.getMainLooper()).post(new ListResultRunnable(resultCallback, list, 3));
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Requests the review sort options. The section is recorded before the token check, so it
     * counts as fetched even when no request goes out. With no access token, a
     * ReviewSortRestoreRunnable with a new empty ApiException and code 0 is posted to the main
     * looper instead. Otherwise the request id is set as a header and given to
     * SortOptionsCallback.
     */
    public final void fetchReviewSort() {
        final String SECTION_NAME = "reviewSort";
        if (!fetchedSections.contains(SECTION_NAME))
            fetchedSections.add(SECTION_NAME);
        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            final ApiException ex = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ReviewSortRestoreRunnable(this, ex, 0));
            return;
        }
        final DispatchCallback dispatchCallback = new DispatchCallback(this, 1);
        try {
            IntegrationEndpointsApi apiService = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            final String requestId = UUID.randomUUID().toString();
            // The header map belongs to the shared client, so each request here replaces the id
            // set by the previous request.
            apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            apiService.getReviewSortAsync(new SortOptionsCallback(requestId, dispatchCallback));
        } catch (Exception e) {
        }
    }

    /**
     * Translates menu titles and reports the outcome through translateCallback. The callback posts
     * a DeferredActionRunnable to the main looper with a ResultHolder for this initializer, the
     * success flag and the initial data. An empty menu list succeeds at once. Otherwise the first
     * enabled translation service by feature flag is used; with neither flag on, the helper is
     * told to fail.
     */
    public final void translateStrings(final List<MenuData> menuDatas,
                                       final InitialDataConfigDto result) {
        // Opens the default Realm on this thread; the returned instance is closed at once.
        Realm.getDefaultInstance().close();
        ResultCallback translateCallback = new ResultCallback() {
            @Override
            public void a(boolean success, @Nullable Object... args) {
                // The callback ignores its extra arguments; only the success flag and the result
                // captured from the enclosing call reach the runnable.
                new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(new ResultHolder(AppInitializer.this), success, result, 2));
            }
        };
        try {
            // When j() on the translator returns false, the menus go to UntranslatedMenuRunnable.
            // new Handler() binds to the calling thread's looper, so this path needs to run on a
            // thread that has one.
            if (!WeglotTranslator.j()) {
                new Handler().post(new UntranslatedMenuRunnable(menuDatas, translateCallback));
                return;
            }
            if (menuDatas.isEmpty()) {
                // Nothing to translate, so success is reported with the empty list and no request
                // is made.
                translateCallback.a(true, menuDatas);
            } else {
                // Both translation paths below finish through this helper, which already holds
                // translateCallback and the menus.
                TranslationResultHandler googleTranslateHelper = new TranslationResultHandler(
                        translateCallback, menuDatas);
                if (FeatureFlags.isLangShopEnabled()) {
                    ArrayList<TranslationTerm> translateTerms = WeglotTranslator.d(menuDatas);
                    String body = "https://api.langshop.app/translate";
                    WeglotTranslator.i(body, translateTerms,
                            new LangShopTranslateCallback(translateTerms, menuDatas, googleTranslateHelper));
                } else if (FeatureFlags.isWeglotEnabled()) {
                    ArrayList<TranslationTerm> translateTerms = WeglotTranslator.d(menuDatas);
                    String apiKey = WeglotTranslator.a();
                    WeglotTranslator.q(apiKey, translateTerms,
                            new GoogleTranslateCallback(translateTerms, menuDatas, googleTranslateHelper));
                } else
                    googleTranslateHelper.a(false);
            }
        } catch (Exception e) {
            // Any exception on the way reports failure through the same callback, so a result is
            // still posted to the main thread.
            translateCallback.a(false);
            e.printStackTrace();
        }
    }

    /**
     * Logs in to the app server with the store token. The environment is LIVE when
     * CommonFunctions.N0() is true and PREVIEW otherwise, and CommonFunctions.o0() is the third
     * value. On success it stores the access token and either asks the activity for a store choice
     * or requests initial data. Failures retry once through consumeRetry before giving up.
     */
    public void authenticate(final String token) {
        try {
            AuthenticationEndpointsApi apiService = new AuthenticationEndpointsApi(
                    BelritoApplication.instance.apiClient);
            AuthenticateDto authenticateDto = ImageUrlResolver.b(
                    token,
                    CommonFunctions.N0()
                            ? AuthenticateDto.EnvironmentEnum.LIVE
                            : AuthenticateDto.EnvironmentEnum.PREVIEW,
                    CommonFunctions.o0()
            );
            final String uuid = UUID.randomUUID().toString();
            // A fresh request id is set as a default header on the shared client and also used
            // when logging a failure.
            apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
            apiService.authenticateAsync(authenticateDto, new ApiCallback<AuthenticateResponseDto>() {
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onFailure(final ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                    // Every failure is logged with the request body, the endpoint and the request
                    // id before the status is examined.
                    ErrorLogger.logRequestError(authenticateDto, ex, "AppServer", "/authenticate",
                            uuid);
                    // A 500 ends the flow here: the listener gets a failure with code 500, and no
                    // retry or initial-data request follows.
                    if (statusCode == 500) {
                        reportFailure(AppInitializer.this, new Exception(), 500);
                        return;
                    }
                    // A 400 also forgets the saved store selection, so a later success with
                    // multi-store on asks the user to choose again.
                    if (statusCode == 400)
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                    // The token is cleared first. If the retry is used up, requestInitialData sees
                    // no token and posts its restore runnable with this status code instead of
                    // calling the server. For example, two 401 responses in a row end in that
                    // runnable with code 401.
                    BelritoApplication.instance.accessToken = null;
                    if (consumeRetry("authenticate")) {
                        authenticate(token);
                    } else {
                        requestInitialData(AppInitializer.this, statusCode);
                    }
                }

                @Override
                public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {

                    // b() becomes the shared access token that later requests set on the client. A
                    // null a() counts as multi-store off.
                    BelritoApplication.instance.accessToken = result.b();
                    BelritoApplication.instance.multiStoreEnabled = result.a() != null ? result.a() : false;
                    // Only when multi-store is on and no store is saved does the activity get
                    // onStoreChoice; on that path no initial-data request is made here.
                    if (result.a() != null && result.a()
                            && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((ItemEventListener) appContext).onStoreChoice();
                    } else {
                        requestInitialData(AppInitializer.this, statusCode);
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes each code, with false, to the application's b(). A null or empty list does nothing.
     */
    public final void applyDiscountCodes(@Nullable RealmList<DiscountCodeModel> discountCodes) {
        if (discountCodes != null && !discountCodes.isEmpty()) {
            for (DiscountCodeModel discountCode : discountCodes) {
                BelritoApplication.instance.b(discountCode.getCode(), false);
            }
        }
    }


    /**
     * Turns on automatic Facebook SDK initialisation, completes it, then fetches deferred app-link
     * data for the configured app id. The fetch is asynchronous; InitialDataCallback receives its
     * result together with the initial data, theme and app config passed in here.
     */
    public final void initializeSdks(@NotNull InitialDataConfigDto result, ThemeConfigDTO theme, AppConfig shopConfig) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        String applicationId = FeatureFlags.getFacebookAppId();
        AppLinkData.fetchDeferredAppLinkData(BelritoApplication.instance, applicationId,
                new InitialDataCallback(this, result, theme, shopConfig));
    }

    /**
     * Builds a Gson that reads and writes the date-time type through DateTimeConverter.
     * applyInitialData caches the whole initial-data response with it, and getSerializer wraps
     * one.
     */
    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        Type dateTimeType = JsonTypes.DATE_TIME;
        builder.registerTypeAdapter(JsonTypes.DATE_TIME, new DateTimeConverter());
        return builder.create();
    }

    /**
     * Vets freshly loaded initial data before it is stored; null input returns at once. Preview
     * builds that switch to another app id wipe local data and saved credentials first. Then the
     * app-name header and debug flag are set and the response is cached as JSON. The rest decides
     * between a blocking dialog and storeInitialData.
     */
    public final void applyInitialData(@Nullable InitialDataConfigDto result) {
        if (result == null)
            return;
        if (CommonFunctions.isPreviewBuild()) {
            // The app id from the incoming config is compared case-insensitively with the saved
            // appId. On a change, Realm and the store data are reset, and the preferences, the
            // appId key and the new value go to k_2.a.
            String appKey = result.a().e();
            if (!BelritoApplication.instance.preferences.getString("appId", "")
                    .equalsIgnoreCase(appKey)) {
                RealmHelper.reset(Realm.getDefaultInstance(), appContext, false, false);
                CommonFunctions.resetStoreData();
                androidx.constraintlayout.core.state.k_2.a(BelritoApplication.instance.preferences, "appId", appKey);
                // Removes the saved email and password from the encrypted preferences file, opened
                // with an AES-256-GCM master key. Any failure there is ignored, so start-up goes
                // on.
                try {
                    MasterKey mainKey = new MasterKey.Builder(appContext)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();

                    EncryptedSharedPreferences.create(
                            appContext,
                            "shopney_secured_data",
                            mainKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    ).edit().remove("email").remove("password").apply();
                } catch (Exception ignored) {
                }
            }
        }
        // Adds the app-name header to the network configuration's HEADERS map, so requests made
        // after this carry it.
        NetworkConfig networkConfig = NetworkManager.b().b;
        networkConfig.a.e("HEADERS").put("x-shopney-app-name", result.a().d());
        // The debug flag falls back to false when q() is null and is committed synchronously.
        BelritoApplication.instance.preferences.edit()
                .putBoolean("debugEnabled",
                        result.a().q() != null ? result.a().q() : false)
                .commit();
        BelritoApplication.instance.H(Boolean.FALSE);
        Gson gson = createGson();
        // The whole response is cached as JSON under initialDataJson, using the date-time adapter;
        // apply writes it in the background.
        prefs.edit().putString("initialDataJson", gson.toJson(result)).apply();
        // Everything below needs result.a() and appContext; with either of them null the method
        // ends without storing anything or showing a dialog.
        if (result.a() != null) {
            if (appContext != null) {
                if (CommonFunctions.isPreviewBuild()) {
                    if (appContext != null) {
                        // Preview builds preload x() into Glide's cache. Integer.MIN_VALUE is
                        // Glide's SIZE_ORIGINAL value, so the image is cached at its original
                        // size.
                        Glide.with(BelritoApplication.instance)
                                .load(result.a().x())
                                .preload(Integer.MIN_VALUE,
                                        Integer.MIN_VALUE);
                    }
                }

                ApplicationConfigInitialDataDto appDto = result.a();
                ShopConfigDTO shopConfigDto = result.f();
                ThemeConfigDTO themeDto = result.g();

                // Disabled application handling
                if (!CommonFunctions.isPreviewBuild() && !appDto.h()) {
                    // Outside preview builds, a false h() ends start-up here. A dialog offering to
                    // open a web page appears only when shopConfigDto.h() is non-empty; otherwise
                    // the method returns without showing anything.
                    String shopWebUrl = shopConfigDto.h();
                    if (!TextUtils.isEmpty(shopWebUrl)) {
                        new AlertDialogHelper(
                                appContext)
                                .o(BelritoApplication.instance.getResources()
                                                .getString(R.string.application_alert_message_disable),
                                        BelritoApplication.instance.getResources()
                                                .getString(R.string.no_connection_shop_web).toUpperCase(),
                                        new OpenShopUrlAction(shopWebUrl, 1), false);
                        return;
                    }
                    return;
                } else if (CommonFunctions.isPreviewBuild() && appDto.V() && !appDto.h()) {
                    new AlertDialogHelper(
                            appContext)
                            .o(BelritoApplication.instance.getResources()
                                            .getString(R.string.application_alert_message_shopify_disable),
                                    BelritoApplication.instance.getResources()
                                            .getString(R.string.trial_ended_upgrade).toUpperCase(),
                                    AppExitRunnable.EXIT, false);
                    return;
                }
                // Reached by every preview build, and outside preview when the running app version
                // is absent from s().c(). A listed version, outside preview, goes to the else
                // branch and always gets the update dialog.
                if (CommonFunctions.isPreviewBuild() || !appDto.s().c().contains(BelritoApplication.instance.getAppVersion())) {
                    // The hard-coded version string is split on '-' into a year and a month. The
                    // month is lowered by one because Calendar months start at 0, and the day is
                    // set to 1. If that first day lies 400 days back, diffInDays is 400 and the
                    // update dialog shows; at 365 or fewer the data is stored.
                    String versionStr = "2024-04";
                    int year = Integer.parseInt(versionStr.split("-")[0]);
                    int month = Integer.parseInt(versionStr.split("-")[1]) - 1;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date versionDate = calendar.getTime();
                    Date now = new Date();
                    long diff = now.getTime() - versionDate.getTime();
                    // Integer division by 86,400,000 ms per day drops partial days, so 365 days
                    // and 23 hours counts as 365 and does not trigger the dialog.
                    int diffInDays = (int) (diff / (1000 * 60 * 60 * 24));

                    if (diffInDays > 365) {
                        if (CommonFunctions.isPreviewBuild()) {
                            new AlertDialogHelper(
                                    appContext)
                                    .o(BelritoApplication.instance.getResources()
                                                    .getString(R.string.application_alert_message_current_version),
                                            BelritoApplication.instance.getResources()
                                                    .getString(R.string.application_alert_button_title_force_update),
                                            new OpenStoreLinkAction(
                                                    "https://play.google.com/store/apps/details?id=com.example.preview",
                                                    4),
                                            false);
                        } else {
                            // Outside preview the button uses the link from s().a(), and
                            // listener.onDone follows the dialog. The preview branch does not call
                            // onDone.
                            String androidLink = appDto.s().a();
                            new AlertDialogHelper(
                                    appContext)
                                    .o(BelritoApplication.instance.getResources()
                                                    .getString(R.string.application_alert_message_current_version),
                                            BelritoApplication.instance.getResources()
                                                    .getString(R.string.application_alert_button_title_force_update),
                                            new com.appsflyer.internal.b_2(androidLink, 2), false);
                            listener.onDone();
                        }
                    } else {
                        storeInitialData(result, appDto, themeDto);
                    }
                } else {
                    // A version the server lists gets the update dialog whatever the age check
                    // would say; the same preview and non-preview split applies as above.
                    if (CommonFunctions.isPreviewBuild()) {
                        new AlertDialogHelper(appContext).o(
                                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                                BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update),
                                new OpenStoreLinkAction("https://play.google.com/store/apps/details?id=com.example.preview", 4),
                                false);
                    } else {
                        String androidLink = appDto.s().a();
                        new AlertDialogHelper(
                                appContext).o(
                                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                                BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update),
                                new com.appsflyer.internal.b_2(androidLink, 2),
                                false);
                        listener.onDone();
                    }
                }

            }
        }
    }

    /**
     * The block behind the start-up checks: stores the initial config, theme and shop data,
     * announces them, renews the stored customer token and goes on to the menus.
     */
    public final void storeInitialData(InitialDataConfigDto result, ApplicationConfigInitialDataDto appDto,
            ThemeConfigDTO themeDto) {
        // When l().a() contains the running app version, Realm is first reset with (true, false).
        // The reset with (true, true) below runs in every case.
        if (appDto.l() != null && appDto.l().a() != null
                && appDto.l().a().contains(BelritoApplication.instance.getAppVersion())) {
            RealmHelper.reset(Realm.getDefaultInstance(), appContext, true, false);
        }

        RealmHelper.reset(Realm.getDefaultInstance(), appContext, true, true);
        // The preferences and the responseObject key go to j_2.a before the new data is written.
        androidx.constraintlayout.core.state.j_2.a(
                BelritoApplication.instance.preferences, "responseObject");

        // Reading BuildConfig.FLAVOR by reflection leaves flavor null when the field is missing or
        // unreadable. Any flavor other than preview is written into the theme through O().
        String flavor = null;
        try {
            Field field = BuildConfig.class.getField("FLAVOR");
            flavor = (String) field.get(null);
        } catch (Exception e) {
        }

        if (flavor != null) {
            if (!"preview".equals(flavor)) {
                themeDto.O(flavor);
            }
        }
        Log.i("theme", themeDto.L());

        // Copies the config DTO field by field into a new AppConfig, starting with the app id from
        // e() and d(). Most Boolean fields fall back to false when the DTO value is null, and
        // several numbers get fixed defaults. Fields copied only when present keep the new
        // object's own defaults otherwise.
        ApplicationConfigInitialDataDto configDto = result.a();
        AppConfig shopConfig = new AppConfig();
        shopConfig.a = configDto.e();
        shopConfig.h = configDto.d();

        // Each version string is wrapped in a RealmString so it can go into the RealmList. Without
        // l().a(), field i stays unset.
        if (configDto.l() != null && configDto.l().a() != null) {
            VersionConfig versionConfig = new VersionConfig();
            List<String> versionList = configDto.l().a();
            RealmList<RealmString> stringData = new RealmList<>();
            for (String version : versionList) {
                RealmString stringDTO = new RealmString();
                stringDTO.a = version;
                stringData.add(stringDTO);
            }
            versionConfig.a = stringData;
            shopConfig.i = versionConfig;
        }

        // A null force-update block stores null. Otherwise its version list from c() is wrapped
        // the same way, and a() and b() are copied as they are.
        ForceUpdate forceUpdate = configDto.s();
        ForceUpdateConfig forceUpdateTarget = new ForceUpdateConfig();
        RealmList<RealmString> forceUpdateVersions = new RealmList<>();
        if (forceUpdate != null) {
            for (String version : forceUpdate.c()) {
                RealmString modelString = new RealmString();
                modelString.a = version;
                forceUpdateVersions.add(modelString);
            }
            forceUpdateTarget.a = forceUpdateVersions;
            forceUpdateTarget.h = forceUpdate.a();
            forceUpdateTarget.i = forceUpdate.b();
        } else {
            forceUpdateTarget = null;
        }
        shopConfig.j = forceUpdateTarget;

        // Null discount codes leave the field null rather than an empty list; applyDiscountCodes
        // treats both the same.
        List<DiscountCode> discountCodes = configDto.f();
        RealmList<DiscountCodeModel> discountCodeTargetList = null;
        if (discountCodes != null) {
            discountCodeTargetList = new RealmList<>();
            for (DiscountCode discountCode : discountCodes) {
                DiscountCodeModel discountCodeTarget = new DiscountCodeModel();
                discountCodeTarget.a = discountCode.b();
                discountCodeTarget.h = discountCode.a();
                discountCodeTargetList.add(discountCodeTarget);
            }
        }
        shopConfig.m = discountCodeTargetList;

        // Each message keeps the read state already stored in Realm under the same id, so
        // reloading the config does not mark read messages unread. A message that is not stored
        // yet starts unread.
        List<ApplicationMessage> applicationMessages = configDto.C();
        RealmList<AppMessage> applicationMessageTargetList = new RealmList<>();
        for (ApplicationMessage applicationMessage : applicationMessages) {
            AppMessage applicationMessageTarget = new AppMessage();
            if (applicationMessage.a() != null)
                applicationMessageTarget.h = applicationMessage.a().toString();
            applicationMessageTarget.a = applicationMessage.b();
            applicationMessageTarget.i = applicationMessage.c();
            // Stores the enum's value, or an empty string when d() is null.
            applicationMessageTarget.j = applicationMessage.d() != null
                    ? applicationMessage.d().getValue()
                    : "";
            // The lookup uses a default Realm instance opened per message; only isRead is taken
            // from the stored copy.
            Realm messageRealm = Realm.getDefaultInstance();
            String appMessageId = applicationMessage.b();
            RealmQuery<AppMessage> appMessageQuery = messageRealm.where(AppMessage.class);
            appMessageQuery.equalTo("id", appMessageId);
            AppMessage realmAppMessage = appMessageQuery.findFirst();
            if (realmAppMessage != null)
                applicationMessageTarget.k = realmAppMessage.isRead();
            else
                applicationMessageTarget.k = false;
            applicationMessageTargetList.add(applicationMessageTarget);
        }

        shopConfig.k = applicationMessageTargetList;
        shopConfig.l = configDto.c();
        shopConfig.o = configDto.r() != null ? configDto.r() : Boolean.FALSE;
        shopConfig.p = configDto.p() != null ? configDto.p() : Boolean.FALSE;
        shopConfig.u = configDto.D() != null ? configDto.D() : Boolean.FALSE;
        if (!TextUtils.isEmpty(configDto.A())) {
            shopConfig.n = configDto.A();
        }
        if (configDto.i() != null) {
            shopConfig.q = configDto.i();
        }
        if (configDto.x() != null) {
            shopConfig.r = configDto.x();
        }
        shopConfig.t = configDto.k() != null ? configDto.k() : false;
        if (configDto.I() != null) {
            shopConfig.v = configDto.I();
        }
        if (!TextUtils.isEmpty(configDto.T())) {
            shopConfig.w = configDto.T();
        }
        shopConfig.recentlyViewedEnabled = configDto.recentlyViewedEnabled;
        shopConfig.inAppLinkHandlingEnabled = configDto.inAppLinkHandlingEnabled;
        // x falls back to 20 and z to 0L when the server omits them, while y and the neighbouring
        // Booleans fall back to false.
        shopConfig.x = configDto.G() != null
                ? configDto.G()
                : 20;
        shopConfig.y = configDto.t() != null
                ? configDto.t()
                : false;
        shopConfig.z = configDto.b() != null
                ? configDto.b()
                : 0L;
        if (configDto.m() != null) {
            shopConfig.z4(configDto.m());
        } else {
            shopConfig.z4(Boolean.FALSE);
        }
        if (!TextUtils.isEmpty(configDto.N())) {
            shopConfig.D4(configDto.N());
        }
        shopConfig.E5(configDto.O() != null
                ? configDto.O()
                : false);
        shopConfig.ya(configDto.h() != null
                ? configDto.h()
                : false);
        // Unlike its neighbours, l8 falls back to true when V() is null.
        shopConfig.l8(configDto.V() != null
                ? configDto.V()
                : true);
        shopConfig.Db(configDto.F() != null
                ? configDto.F()
                : false);
        shopConfig.jd(configDto.U() != null
                ? configDto.U()
                : false);
        shopConfig.vb(configDto
                .q() != null
                ? configDto.q()
                : false);
        if (configDto.P() != null) {
            shopConfig.O3(configDto.P());
        } else
            shopConfig.O3(false);

        // xa falls back to 2 when R() is null.
        shopConfig.xa(configDto.R() != null
                ? configDto.R()
                : 2);
        shopConfig.B6(configDto.n() != null
                ? configDto.n()
                : false);

        // Payment options whose b() equals "IOS" are skipped. Each remaining option copies only
        // its non-empty strings and non-null values. A non-empty image URL from d() is preloaded
        // into Glide's cache at original size before being stored.
        List<PaymentOptionDTO> paymentOptionDTOList = configDto.H();
        RealmList<PaymentOption> paymentOptionTargetList = new RealmList<>();
        if (paymentOptionDTOList != null && paymentOptionDTOList.size() > 0) {
            for (PaymentOptionDTO paymentOptionDTO : paymentOptionDTOList) {
                if ("IOS".equals(paymentOptionDTO.b()))
                    continue;
                PaymentOption paymentOptionTarget = new PaymentOption();
                if (!TextUtils.isEmpty(paymentOptionDTO.a()))
                    paymentOptionTarget.F1(paymentOptionDTO.a());
                if (!TextUtils.isEmpty(paymentOptionDTO.d())) {
                    Glide.with(
                            BelritoApplication.instance)
                            .load(paymentOptionDTO.d())
                            .preload(Integer.MIN_VALUE,
                                    Integer.MIN_VALUE);
                    paymentOptionTarget.q1(paymentOptionDTO.d());
                }
                if (!TextUtils.isEmpty(paymentOptionDTO.g()))
                    paymentOptionTarget.Bc(paymentOptionDTO.g());
                if (!TextUtils
                        .isEmpty(paymentOptionDTO.f().toString()))
                    paymentOptionTarget.e(paymentOptionDTO.f().toString());
                if (!TextUtils.isEmpty(paymentOptionDTO.b()))
                    paymentOptionTarget.fa(paymentOptionDTO.b());
                if (paymentOptionDTO.h() != null)
                    paymentOptionTarget.B(paymentOptionDTO.h());
                if (paymentOptionDTO.c() != null)
                    paymentOptionTarget.M5(paymentOptionDTO.c());
                if (paymentOptionDTO.e() != null)
                    paymentOptionTarget.m6(paymentOptionDTO.e());
                if (paymentOptionDTO.i() != null)
                    paymentOptionTarget.w1(paymentOptionDTO.i());
                if (paymentOptionDTO.j() != null)
                    paymentOptionTarget.ke(paymentOptionDTO.j());
                paymentOptionTargetList.add(paymentOptionTarget);
            }
        }
        shopConfig.Kc(paymentOptionTargetList);
        // W4 falls back to 500 when v() is null.
        shopConfig.W4(configDto
                .v() != null
                ? configDto.v()
                : 500);
        shopConfig.F9(configDto.y());
        shopConfig.U4(configDto.Q());
        shopConfig.h5(configDto.W() != null
                ? configDto.W()
                : false);
        // The three marketing-permission values fall back to false, false and the empty string
        // respectively.
        MarketingPermission marketingPermissionDTO = configDto.B();
        MarketingPermissionConfig marketingPermission = new MarketingPermissionConfig();
        marketingPermission
                .Ha(marketingPermissionDTO
                        .a() != null
                        ? marketingPermissionDTO.a()
                        : false);
        marketingPermission
                .K0(marketingPermissionDTO
                        .b() != null
                        ? marketingPermissionDTO
                        .b()
                        : false);
        marketingPermission
                .d(marketingPermissionDTO
                        .c() != null
                        ? marketingPermissionDTO
                        .c()
                        : "");
        shopConfig.Qa(marketingPermission);
        // Offline notifications copy only values that are present; the enum value from f() falls
        // back to an empty string. A metadata map from a() is flattened into key/value MetaData
        // rows.
        List<NotificationOfflineDTO> notificationOfflineDtoList = configDto.E();
        RealmList<OfflineNotification> notificationOfflineList = new RealmList<>();
        if (notificationOfflineDtoList != null && notificationOfflineDtoList.size() > 0) {
            for (NotificationOfflineDTO notificationOfflineDTO : notificationOfflineDtoList) {
                OfflineNotification notificationOffline = new OfflineNotification();
                if (notificationOfflineDTO.e() != null)
                    notificationOffline.d(notificationOfflineDTO.e() != null ? notificationOfflineDTO.e() : "");
                if (notificationOfflineDTO.b() != null)
                    notificationOffline.E(notificationOfflineDTO.b() != null ? notificationOfflineDTO.b() : "");
                // d() is an enum; its value is turned into text with String.valueOf before being
                // stored.
                if (notificationOfflineDTO.d() != null)
                    notificationOffline.j8(String.valueOf(notificationOfflineDTO.d().getValue()));
                notificationOffline.g(notificationOfflineDTO.f() != null ? notificationOfflineDTO.f().getValue() : "");
                if (notificationOfflineDTO.c() != null)
                    notificationOffline.W9(notificationOfflineDTO.c());
                // Gson yields a LinkedTreeMap for a JSON object read into an Object field. When
                // the cast fails, the empty list is still attached to the notification.
                if (notificationOfflineDTO.a() != null) {
                    RealmList<MetaData> metaDataList = new RealmList<>();
                    try {
                        // Primitive values are stored as text, anything else as JSON;
                        // a map of another shape stops the copy
                        LinkedTreeMap<String, Object> metaDataMap =
                                (LinkedTreeMap<String, Object>) notificationOfflineDTO.a();
                        for (String metaDataKey : metaDataMap.keySet()) {
                            MetaData metaData = new MetaData();
                            // U+FEFF byte-order marks are removed from keys, so a key arriving as
                            // a BOM followed by title is stored as title.
                            metaData.z(metaDataKey.replace("\uFEFF", ""));
                            // For example, true is stored as "true" and a Double 2.0 as "2.0",
                            // while a list ["x","y"] is stored as its JSON text.
                            if (metaDataMap.get(metaDataKey) instanceof String
                                    || metaDataMap.get(metaDataKey) instanceof Boolean
                                    || metaDataMap.get(metaDataKey) instanceof Double
                                    || metaDataMap.get(metaDataKey) instanceof Integer) {
                                metaData.w(
                                        String.valueOf(
                                                metaDataMap.get(metaDataKey)));
                            } else
                                metaData.w(new Gson().toJson(metaDataMap.get(metaDataKey)));
                            metaDataList.add(metaData);
                        }
                    } catch (ClassCastException ex) {
                    }
                    notificationOffline.X(metaDataList);
                }
                notificationOfflineList.add(notificationOffline);
            }
        }
        shopConfig.J5(notificationOfflineList);
        shopConfig.c9(
                configDto.u() != null ? configDto.u() : false);
        shopConfig.P6(configDto.z() != null
                ? configDto.z()
                : false);
        shopConfig.b5(configDto.S() != null
                ? configDto.S()
                : false);
        shopConfig.w4(
                configDto.K() != null ? configDto.K() : false);
        // Built only when w() is present. K0, d and q1 fall back to false, empty and empty, while
        // p takes e() as it is. The translation map from a() is flattened the same way as
        // notification metadata.
        if (configDto.w() != null) {
            InstalmentConfigDto instalmentConfigDTO = configDto.w();
            InstalmentConfig instalmentConfig = new InstalmentConfig();
            instalmentConfig
                    .K0(instalmentConfigDTO
                            .c() != null
                            ? instalmentConfigDTO.c()
                            : false);
            instalmentConfig
                    .d(instalmentConfigDTO
                            .d() != null
                            ? instalmentConfigDTO.d()
                            : "");
            instalmentConfig
                    .q1(instalmentConfigDTO
                            .b() != null
                            ? instalmentConfigDTO.b()
                            : "");
            instalmentConfig.p(instalmentConfigDTO.e());
            if (instalmentConfigDTO.a() != null) {
                RealmList<MetaData> instalmentTranslationList = new RealmList<>();
                try {
                    // Primitive values are stored as text, anything else as JSON;
                    // a map of another shape stops the copy
                    LinkedTreeMap<String, Object> translationMap =
                            (LinkedTreeMap<String, Object>) instalmentConfigDTO.a();
                    for (String metaDataKey : translationMap.keySet()) {
                        MetaData metaData = new MetaData();
                        metaData.z(metaDataKey.replace("\uFEFF", ""));
                        if (translationMap.get(metaDataKey) instanceof String
                                || translationMap.get(metaDataKey) instanceof Boolean
                                || translationMap.get(metaDataKey) instanceof Double
                                || translationMap.get(metaDataKey) instanceof Integer) {
                            metaData.w(String.valueOf(
                                    translationMap.get(metaDataKey)));
                        } else
                            metaData.w(new Gson().toJson(translationMap.get(metaDataKey)));
                        instalmentTranslationList.add(metaData);
                    }
                } catch (ClassCastException ex) {
                }
                instalmentConfig.X(instalmentTranslationList);
            }
            shopConfig.qd(instalmentConfig);
        }
        // b9 falls back to false when g() is null.
        shopConfig.b9(
                configDto.g() != null
                        ? configDto.g()
                        : false);
        if (configDto.J() != null) {
            shopConfig.V8(configDto.J());
        }
        // A missing widget config stores a null config, and an absent or empty section list stores
        // null sections. Null entries inside the section list are skipped.
        if (configDto.j() != null) {
            CartWidgetDto cartWidgetDTO = configDto.j();
            CartWidget cartWidget = null;
            if (cartWidgetDTO != null) {
                cartWidget = new CartWidget();
                cartWidget.O0(cartWidgetDTO.b());
                CartWidgetConfigDto cartWidgetConfigDTO = cartWidgetDTO.a();
                CartWidgetConfig cartWidgetConfig = null;
                if (cartWidgetConfigDTO != null) {
                    cartWidgetConfig = new CartWidgetConfig();
                    cartWidgetConfig.K8(cartWidgetConfigDTO
                            .a() != null
                            ? cartWidgetConfigDTO
                            .a()
                            : false);
                }
                cartWidget.z9(cartWidgetConfig);
                List<CartWidgetSectionDto> cartWidgetSectionDTOList = cartWidgetDTO.c();
                RealmList<CartWidgetSection> cartWidgetSectionList = null;
                if (cartWidgetSectionDTOList != null && !cartWidgetSectionDTOList.isEmpty()) {
                    cartWidgetSectionList = new RealmList<>();
                    for (CartWidgetSectionDto cartWidgetSectionDTO : cartWidgetSectionDTOList) {
                        if (cartWidgetSectionDTO != null) {
                            CartWidgetSection cartWidgetSection = new CartWidgetSection();
                            cartWidgetSection.V3(cartWidgetSectionDTO.a());
                            cartWidgetSection.g(cartWidgetSectionDTO.c());
                            cartWidgetSection.g3(cartWidgetSectionDTO.b());
                            cartWidgetSectionList.add(cartWidgetSection);
                        }
                    }
                }
                cartWidget.m8(cartWidgetSectionList);

            }
            shopConfig.Ma(cartWidget);
        }
        if (configDto.L() != null) {
            shopConfig.F4(ImageUrlResolver.e(configDto.L()));
        }
        if (configDto.o() != null) {
            shopConfig.I5(configDto.o());
        }
        // M() is copied into a new raw RealmList before being set on the config.
        if (configDto.M() != null) {
            RealmList list = new RealmList<>();
            list.addAll(configDto.M());
            shopConfig.C1(list);
        }
        if (configDto.L() != null) {
            shopConfig.F4(ImageUrlResolver.e(configDto.L()));
        }
        if (configDto.a() != null) {
            shopConfig.p5(configDto.a());
        }
        // The theme and shop DTOs are turned into model objects using the app id from
        // result.a().e(), ready for writing below.
        ThemeConfig shop = ImageUrlResolver.q(result.g(),
                result.a().e());
        ShopConfig shopConfigModelConfig = ImageUrlResolver.f(result.f(),
                result.a().e());
        // Any transaction left open on this Realm is committed first, because beginTransaction
        // throws while one is active. A failure is printed and the next write still runs.
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // insertOrUpdate replaces the stored object with the same primary key, or inserts it
            // when there is none.
            realm.insertOrUpdate(shopConfig);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The theme is written in its own transaction, so a failed config write does not stop it.
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            realm.insertOrUpdate(shop);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RealmHelper.saveShopConfig(shopConfigModelConfig, realm);
        BelritoApplication.getInstance().d();

        // Categories go both to Realm and to the application's in-memory field.
        // InitialDataLoadedEvent then tells EventBus subscribers that the stored data is in place.
        RealmHelper.saveCategories(ImageUrlResolver.c(result.c()));
        BelritoApplication.getInstance().categories = result.c();
        BelritoApplication.getInstance().F(null);
        BelritoApplication.getInstance().I(shop.getTheme());
        EventBus.getDefault().post(new InitialDataLoadedEvent());

        // loadLogo reads the app settings from Realm, so it runs after the writes above.
        loadLogo();


        // A saved customer token is used only while the stored user's expiry is at least 1,800,000
        // ms (30 minutes) away. Then the customer is fetched by token; on success the customer
        // query is re-run, the application flag is set true and the device is registered. A failed
        // fetch or a nearer expiry signs the user out. For example, an expiry 20 minutes ahead
        // falls short and signOut runs.
        final String token = prefs.getString("shopifyToken", "");
        // With a token but no stored user or no expiry, neither branch runs and the device is not
        // registered here. With no token at all, the device is registered with
        // DispatchType.INSTANCE.
        if (!token.equals("")) {
            if (RealmHelper.getUser(Realm.getDefaultInstance()) != null
                    && RealmHelper.getUser(Realm.getDefaultInstance()).getExpiresAt() != null) {
                if (RealmHelper.getUser(Realm.getDefaultInstance()).getExpiresAt().getTime()
                        >= (System.currentTimeMillis() + 1800000)) {
                    ShopifyCheckoutApi.fetchCustomerByToken(token, new ResultCallback() {
                        @Override
                        public void a(boolean success, @Nullable Object... args) {
                            if (success) {
                                CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), CustomerQuery.INSTANCE);
                                GraphCall customerCall = BelritoApplication.instance.graphClient().queryGraph(query);
                                CustomerInfoUpdater customerQueryGraphCall = new CustomerInfoUpdater(query);
                                ((GraphCall) customerCall).enqueue(customerQueryGraphCall);

                                BelritoApplication.instance.H(Boolean.TRUE);
                                CommonFunctions.registerDevice(BelritoApplication.instance.accessToken, SessionRefreshedCallback.INSTANCE);
                            } else {
                                CommonFunctions.signOut();
                                CommonFunctions.registerDevice(BelritoApplication.instance.accessToken, SessionExpiredCallback.INSTANCE);
                            }
                        }
                    });
                } else {
                    CommonFunctions.signOut();
                }
            }
        } else {
            CommonFunctions.registerDevice(BelritoApplication.getInstance().getAccessToken(), DispatchType.INSTANCE);
        }

        // Facebook setup runs only when it is enabled and not yet initialised. With an app id the
        // SDK is started and initializeSdks continues asynchronously; every other case goes
        // straight to loadMenus, so exactly one of the two runs.
        if (FeatureFlags.isFacebookEnabled() && !FacebookSdk.isInitialized()) {
            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                FacebookSdk.setApplicationId(FeatureFlags.getFacebookAppId());
                FacebookSdk.sdkInitialize(BelritoApplication.getInstance());
                AppEventsActivator.a(BelritoApplication.getInstance());
                initializeSdks(result, themeDto, shopConfig);
            } else {
                loadMenus(result, themeDto, shopConfig);
            }
        } else {
            loadMenus(result, themeDto, shopConfig);
        }

        // Discount codes are applied last, after the next start-up step has already been started
        // or queued.
        applyDiscountCodes(shopConfig.getDiscountCodes());
    }

    public final void loadMenus(@NotNull InitialDataConfigDto result, ThemeConfigDTO themeConfig, AppConfig shopConfig) {
        // Publishes the stored menu tabs on the application. Then each entry from d() whose type
        // is one of the listed kinds is passed to ImageUrlResolver.a and added. Entries with no
        // type or an unlisted type are dropped.
        RealmList menuList = shopConfig
                .getMenuTabs();
        BelritoApplication.instance.menuTabs = menuList;
        // When d() is null nothing else happens here: no language load, no translation and no
        // further callback.
        if (result.d() != null && (result.d() != null || result.d().size() != 0)) {
            ArrayList<MenuData> allMenuDataList = new ArrayList<>();
            for (MenuDtoV2 menuDTO : result.d()) {
                MenuDtoV2.TypeEnum menuType = menuDTO.A();
                boolean isSupported = true;
                if (menuType != null) {
                    // Only these twenty type names are kept; any other value of the type enum
                    // leaves isSupported false and the entry is dropped.
                    switch (menuType.getValue()) {
                        case "PAGE":
                            isSupported = true;
                            break;
                        case "ABOUT":
                            isSupported = true;
                            break;
                        case "SEARCH":
                            isSupported = true;
                            break;
                        case "FAVORITES":
                            isSupported = true;
                            break;
                        case "BASKET":
                            isSupported = true;
                            break;
                        case "RECENTLY_VIEWED":
                            isSupported = true;
                            break;
                        case "CATEGORY":
                            isSupported = true;
                            break;
                        case "ALL_COLLECTION":
                            isSupported = true;
                            break;
                        case "PRODUCT":
                            isSupported = true;
                            break;
                        case "NOTIFICATION":
                            isSupported = true;
                            break;
                        case "MY_ORDER":
                            isSupported = true;
                            break;
                        case "BLOG":
                            isSupported = true;
                            break;
                        case "LOYALTY":
                            isSupported = true;
                            break;
                        case "ALL_PRODUCT":
                            isSupported = true;
                            break;
                        case "MY_ACCOUNT":
                            isSupported = true;
                            break;
                        case "MORE_TAB":
                            isSupported = true;
                            break;
                        case "URL":
                            isSupported = true;
                            break;
                        case "GROUP":
                            isSupported = true;
                            break;
                        case "SHOPNEY_MESSAGE":
                            isSupported = true;
                            break;
                        case "SHOWCASE":
                            isSupported = true;
                            break;
                        default:
                            isSupported = false;
                            break;
                    }
                } else {
                    isSupported = false;
                }
                if (isSupported) {
                    // When the theme's t() value is LEFT_MENU, MORE_TAB entries are also dropped;
                    // other themes keep them.
                    if (themeConfig.t() != null
                            && "LEFT_MENU".equals(themeConfig.t()
                            .getValue())) {
                        if (!"MORE_TAB"
                                .equals(menuDTO.A().getValue())) {
                            allMenuDataList.add(ImageUrlResolver.a(menuDTO));
                        }
                    } else {
                        allMenuDataList.add(ImageUrlResolver.a(menuDTO));
                    }
                }
            }

            // With multi-language on, the enabled language codes go to MainThreadResultCallback
            // together with the menus and the data. The codes come from Realm when languages are
            // stored, otherwise from a JSON request to the URL from h(). An empty URL reports
            // failure straight away. Without multi-language, the language-changed flag is cleared
            // and the menus go straight to translateStrings.
            if (FeatureFlags.isMultiLanguageEnabled()) {
                MainThreadResultCallback languageListCallback = new MainThreadResultCallback(this, allMenuDataList,
                        result);
                if (FeatureFlags.hasStoredLanguages()) {
                    RealmList<Language> langList = RealmHelper
                            .getSettings(Realm.getDefaultInstance())
                            .getLanguages();
                    ArrayList<String> list = new ArrayList<>();
                    // lang ends as the code of the last enabled language marked current, or stays
                    // empty when none is. For example, enabled en (current) and de give the list
                    // [en, de] and the language en.
                    String lang = "";
                    for (Language langTarget : langList) {
                        if (langTarget.isEnabled()) {
                            if (langTarget.isCurrent())
                                lang = langTarget.getCode();
                            list.add(langTarget.getCode());
                        }
                    }
                    RealmHelper.setLanguage(lang);
                    languageListCallback.a(true, list);
                } else {
                    String url = WeglotTranslator.h();
                    if (TextUtils.isEmpty(url)) {
                        languageListCallback.a(false);
                    } else {
                        JsonHeaderRequestCallback jsonHeaderRequest = new JsonHeaderRequestCallback(
                                languageListCallback);
                        // 0 is the GET request method
                        JsonHeaderRequest jsonHeaderRequestCallback = new JsonHeaderRequest(
                                0,
                                url,
                                null,
                                new androidx.constraintlayout.core.state.d_2(jsonHeaderRequest),
                                new JsonErrorListener(url, jsonHeaderRequest));
                        // The request joins the queue returned by f(). Both the success listener
                        // and the error listener are built on jsonHeaderRequest, which wraps the
                        // language callback.
                        WeglotTranslator.f().add(jsonHeaderRequestCallback);
                    }
                }
            } else {
                RealmHelper.setLanguageChanged(Boolean.FALSE);
                translateStrings(allMenuDataList, result);
            }
        }
    }

    /**
     * Loads showcases in the current language. With no access token, a
     * MultiShowcaseRestoreRunnable with an empty exception and code 0 is posted at once, and the
     * section is not recorded as fetched. A failure is logged and retried once through
     * consumeRetry, then handed to the same runnable with the real status. A success posts
     * ShowcaseListRunnable to the main looper.
     */
    public final void fetchShowcases() {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                final ApiException ex = new ApiException();
                new Handler(Looper.getMainLooper()).post(new MultiShowcaseRestoreRunnable(this, ex, 0));
                return;
            }
            final String SECTION_NAME = "showcase";
            if (!fetchedSections.contains(SECTION_NAME))
                fetchedSections.add(SECTION_NAME);
            System.currentTimeMillis();
            ShowcaseEndpointsApi apiService = new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            final String requestId = UUID.randomUUID().toString();
            apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onFailure(final ApiException ex, int statusCode, Map responseHeaders) {
                    ErrorLogger.logRequestError("lang:" + CommonFunctions.getLanguageCode() + "menuId:null, updateDate:null",
                            ex, "AppServer", "/api/showcasesV3", requestId);
                    // The retry calls this method again, so it rechecks the token and sends a
                    // fresh request id.
                    if (consumeRetry("showcase"))
                        fetchShowcases();
                    else
                        new Handler(Looper.getMainLooper()).post(new MultiShowcaseRestoreRunnable(
                                AppInitializer.this, ex, statusCode));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                    List showcases = (List) result;
                    new Handler(Looper.getMainLooper()).post(new ShowcaseListRunnable(AppInitializer.this, showcases,
                            3));
                }
            };
            apiService.getShowcasesAsync(CommonFunctions.getLanguageCode(), callback);
        } catch (Exception e) {
        }
    }

    /**
     * Queries menus through GraphQL; the result goes to MainThreadPoster2.
     */
    public static void loadStoredData(AppInitializer appInitializer) {
        // Returns as soon as the call is enqueued; the handler receives the initializer and the
        // query.
        CartModels.OperationContext query = CartModels
                .createQuery(MenuQuery.INSTANCE);
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        MainThreadPoster2 callback = new MainThreadPoster2(appInitializer, query, 1);
        ((GraphCall) call).enqueue(callback);
    }

    /**
     * Asks the app server for initial data in the current language. With no access token, it posts
     * InitialDataRestoreRunnable with an empty exception and the given code, which carries
     * authenticate's status. With a token, the request id header is set and InitialDataCallback2
     * receives the initializer and the id. Exceptions while building the request are caught and no
     * callback runs.
     */
    public static void requestInitialData(final AppInitializer appInitializer, int responseCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                final ApiException ex = new ApiException();
                new Handler(Looper.getMainLooper()).post(new InitialDataRestoreRunnable(
                        appInitializer, ex, responseCode));
            } else {
                ApplicationConfigEndpointsApi apiService = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                final String requestId = UUID.randomUUID().toString();
                apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                apiService.getInitialDataAsync(CommonFunctions.getLanguageCode(),
                        new InitialDataCallback2(appInitializer, requestId));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the launch parameters and saves the primary locale as language-country under
     * defaultLocale. It also opens the default Realm and creates the id lists. The instance's
     * Realm stays bound to this thread, so later writes through it must run here too.
     */
    public AppInitializer(Context appContext, String storeToken, @Nullable String productId,
                          @Nullable String categoryId,
                          @Nullable String shopifyProductId, @Nullable String shopifyVariantId,
                          @Nullable Boolean notificationsEnabled, boolean abandonCart,
                          String launchUrl, ItemEventListener listener) {
        this.listener = listener;
        AppInitializer.appContext = appContext;
        String languageCode;
        String countryCode;

        // API 24 and later read the first entry of the locale list; older versions use the single
        // locale field. For example, Turkish in Turkey gives "tr-TR", and a locale without a
        // country gives "tr-".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageCode = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0)
                    .getLanguage();
            countryCode = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0)
                    .getCountry();

        } else {
            languageCode = BelritoApplication.instance.getResources().getConfiguration().locale.getLanguage();
            countryCode = BelritoApplication.instance.getResources().getConfiguration().locale.getCountry();
        }
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", languageCode + "-" + countryCode).commit();

        System.currentTimeMillis();

        this.storeToken = storeToken;
        if (!TextUtils.isEmpty(launchUrl))
            this.launchUrl = launchUrl;
        if (productId != null)
            this.productId = productId;
        if (shopifyProductId != null)
            this.shopifyProductId = shopifyProductId;
        if (shopifyVariantId != null)
            this.shopifyVariantId = shopifyVariantId;
        // abandonCart is only taken when notificationsEnabled is given; with null, both keep their
        // defaults of null and false.
        if (notificationsEnabled != null) {
            this.notificationsEnabled = notificationsEnabled;
            this.abandonCart = abandonCart;
        }
        BelritoApplication.instance.storeToken = storeToken;
        prefs = BelritoApplication.instance.preferences;
        prefsEditor = prefs.edit();
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        // Opens the Realm instance that storeInitialData later writes through.
        realm = Realm.getDefaultInstance();
        pendingIds = new ArrayList<>();
        categoryIds = new ArrayList<>();
        this.categoryId = categoryId;
        if (categoryId != null)
            categoryIds.add(categoryId);
    }

    public final ArrayList<String> pendingIds;

    /**
     * Asks the app server to enable a product for an integration, by product id.
     * callback.onChanged gets true on success and false on failure, and failures are logged with
     * the body and request id. The access token is not set here, so the shared client sends
     * whichever token it already holds.
     */
    public static void enableZakekeProduct(String shopifyProductId, BooleanCallback callback) {
        try {
            IntegrationEndpointsApi apiService = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto productToEnableById = new ProductToEnableByIdDto();
            final String uuid = UUID.randomUUID().toString();
            apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
            productToEnableById.a(shopifyProductId);
            apiService.enableZakekeProductAsync(productToEnableById, new ApiCallback<Void>() {
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onFailure(final ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorLogger.logRequestError(productToEnableById, ex, "AppServer", "/api/integration/mobileZakekeEnableById", uuid);
                    callback.onChanged(false);
                }

                @Override
                public void onSuccess(final Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    callback.onChanged(true);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts work built on this initializer to the main looper, so it runs on the UI thread
     * whichever thread calls this.
     */
    public final void refreshOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new androidx.core.widget.d_2(this, 7));
    }

    /**
     * Starts a loyalty integration for the stored customer, only when a user with a non-empty
     * customer id exists. On success with a non-empty a(), that value becomes the application's
     * loyalty token and is passed to the callback. Without such a user, the callback is never
     * invoked.
     */
    public static void initSmileLoyalty(ResultCallback resultCallback) {
        try {
            if (RealmHelper.getUser(Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(RealmHelper.getUser(Realm.getDefaultInstance()).getCustomerId())) {
                LoyaltyIntegrationEndpointsApi apiService = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                SmileInitDTO smileInitDTO = new SmileInitDTO();
                smileInitDTO.a(RealmHelper.getUser(Realm.getDefaultInstance()).getCustomerId());
                final String uuid = UUID.randomUUID().toString();
                apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
                apiService.initSmileAsync(smileInitDTO, new ApiCallback<SmileCredentialDTO>() {

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onFailure(final ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                        ErrorLogger.logRequestError(smileInitDTO, ex, "AppServer", "/api/integration/loyalty/smile/init",
                                uuid);
                        resultCallback.a(false);
                    }

                    @Override
                    public void onSuccess(final SmileCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        // A success response with no value is reported as a failure, and the
                        // stored token is left as it was.
                        if (result != null && !TextUtils.isEmpty(result.a())) {
                            BelritoApplication.instance.loyaltyToken = result.a();
                            resultCallback.a(true, result.a());
                        } else
                            resultCallback.a(false);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same flow as the loyalty initializer above, but it sends both the email and the customer id.
     * It stores a() as the token and b() as the secret, and reports success without arguments.
     */
    public static void initLoyaltyLion(ResultCallback resultCallback) {
        try {
            if (RealmHelper.getUser(Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(RealmHelper.getUser(Realm.getDefaultInstance()).getCustomerId())) {
                LoyaltyIntegrationEndpointsApi apiService = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                LoyaltyLionInitRequestDTO loyaltyLionInitRequestDTO = new LoyaltyLionInitRequestDTO();
                loyaltyLionInitRequestDTO.a(RealmHelper.getUser(Realm.getDefaultInstance()).getEmail());
                loyaltyLionInitRequestDTO.b(RealmHelper.getUser(Realm.getDefaultInstance()).getCustomerId());
                final String uuid = UUID.randomUUID().toString();
                apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
                apiService.initLoyaltyLionAsync(loyaltyLionInitRequestDTO, new ApiCallback<LoyaltyLionCredentialDTO>() {

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                    }

                    @Override
                    public void onFailure(final ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                        ErrorLogger.logRequestError(loyaltyLionInitRequestDTO, ex, "AppServer", "/api/integration" +
                                        "/loyalty/loyaltylion/init",
                                uuid);
                        resultCallback.a(false);
                    }

                    @Override
                    public void onSuccess(final LoyaltyLionCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        if (result != null && !TextUtils.isEmpty(result.a())) {
                            BelritoApplication.instance.loyaltyToken = result.a();
                            BelritoApplication.instance.loyaltySecret = result.b();
                            resultCallback.a(true);
                        } else
                            resultCallback.a(false);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Finishes start-up. It tracks notification opens and sends the read receipt, reports
     * first-download and app-open analytics, starts the first screen with the launch parameters
     * and finishes the current activity. Any Throwable is rethrown unchanged through sneakyThrow.
     */
    public final void openApp() {
        try {
            if (Boolean.TRUE.equals(notificationsEnabled)) {
                // Notification target priority is shopifyProductId, then productId as PRODUCT,
                // then categoryId as CATEGORY, else the stored notification id as TEXT.
                if (!TextUtils.isEmpty(shopifyProductId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
                } else if (!TextUtils.isEmpty(productId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
                } else if (!TextUtils.isEmpty(categoryId)) {
                    EventTracker.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
                } else {
                    EventTracker.getInstance().trackPushNotificationOpened(BelritoApplication.instance.notificationId, "TEXT");
                }
                NotificationEndpointsApi apiService = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                final String requestId = UUID.randomUUID().toString();
                apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                String notificationId = BelritoApplication.instance.notificationId;
                // The read receipt is only sent for a non-empty notification id, and exceptions
                // while sending it are caught so the launch goes on.
                if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                    try {
                        apiService.notificationReadDoneAsync(notificationId,
                                new NotificationReadCallback(this, notificationId, requestId));
                    } catch (Exception e) {
                    }
                }
            }
            if (FeatureFlags.isRemoteEnabled()) {
                Customer user = RealmHelper.getUser(Realm.getDefaultInstance());
                if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                    TrackingClient.d(String
                            .valueOf(CommonFunctions.getCustomerId(new CheckoutHelper(user.getCustomerId()))));
                }
            }
            // Runs while firstDownload is not true; the flag is committed only at the end of this
            // block, after the download events have been reported.
            if (!prefs.getBoolean("firstDownload", false)) {
                AnalyticsManager downloadManager = AnalyticsManager.j();
                AnalyticsEvent downloadEvent = downloadManager.event;
                downloadEvent.a();
                downloadManager.w(downloadEvent);
                AnalyticsEvent installEvent = downloadManager.event;
                installEvent.a();
                downloadManager.A(installEvent);
                if (FeatureFlags.isRemoteEnabled()) {
                    HashMap eventValue = com.appsflyer.internal.j_2.c("entity", "app");
                    TrackingClient.b().a("app_download", eventValue);
                }

                AnalyticsManager conversionManager = AnalyticsManager.j();
                if (conversionManager.k()) {
                    ConversionSettings settings = conversionManager.d;
                    ConversionReporter reporter = new ConversionReporter(settings);
                    DownloadPing.Options.Builder options = new DownloadPing.Options.Builder();
                    ConversionSource source = conversionManager.b;
                    DownloadPing ping = new DownloadPing(source);
                    ConversionSettings reporterSettings = reporter.a;
                    // For example, package com.example.app with version name 2.1 gives the key
                    // downloaded:com.example.app:2.1; a null name uses the version code instead.
                    StringBuilder builder = new StringBuilder("downloaded:").append(ping.g.packageName)
                            .append(":");
                    String versionName = ping.f;
                    // Report the download only once per app version
                    String pingKey = builder.append(versionName == null ? Integer.toString(ping.g.versionCode) : versionName)
                            .toString();
                    // The check and the mark happen under the lock on ping.b. The flag is written
                    // before the ping goes out, so two threads cannot both see the key unset.
                    synchronized (ping.b) {
                        if (!ping.d.getBoolean(pingKey, false)) {
                            ping.d.edit().putBoolean(pingKey, true).apply();
                            ping.a(reporterSettings, options);
                        }
                    }
                }

                prefsEditor.putBoolean("firstDownload", true).commit();
                BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
            }
            // The manager's event object is reused and overwritten field by field, with d cleared,
            // before being passed to w.
            AnalyticsManager openManager = AnalyticsManager.j();
            AnalyticsEvent openEvent = openManager.event;
            openEvent.a = AnalyticsEvent.Type.APP_OPEN.toString();
            openEvent.b = AnalyticsEvent.Entity.APPLICATION.toString();
            openEvent.c = "ANDROID";
            openEvent.d = null;
            openManager.w(openEvent);
            if (FeatureFlags.isFirebaseEnabled()) {
                openManager.firebaseAnalytics.logEvent("app_open", (Bundle) null);
            }

            if (FeatureFlags.isRemoteEnabled()) {
                // The map for remote tracking carries fixed version strings plus the runtime graph
                // number.
                HashMap stringStringHashMap = c.a_2.a("entity", "app", "shopneyVersion", "3.5.9");
                stringStringHashMap.put("apiVersion", "2.2");
                stringStringHashMap.put("buyVersion", "17.0.0");
                stringStringHashMap.put("graphVersion", "2024-04");
                stringStringHashMap.put("graphNumber", BelritoApplication.instance.getGraphNumber());
                TrackingClient.b().a("app_open", stringStringHashMap);
            }

            AnalyticsManager adjustManager = AnalyticsManager.j();
            if (FeatureFlags.isAdjustEnabled()) {
                adjustManager.a();
                AdjustEvent event = new AdjustEvent("ADJUST_APP_OPEN_TOKEN");
                event.addCallbackParameter("entity", "app");
                event.addPartnerParameter("entity", "app");
                event.addCallbackParameter("entity", "app");
                event.addPartnerParameter("entity", "app");
                event.addCallbackParameter("shopneyVersion", "3.5.9");
                event.addPartnerParameter("shopneyVersion", "3.5.9");
                event.addCallbackParameter("apiVersion", "2.2");
                event.addPartnerParameter("apiVersion", "2.2");
                event.addCallbackParameter("buyVersion", "17.0.0");
                event.addPartnerParameter("buyVersion", "17.0.0");
                event.addCallbackParameter("graphVersion", "2024-04");
                event.addPartnerParameter("graphVersion", "2024-04");
                String graphNumber = BelritoApplication.instance.getGraphNumber();
                event.addCallbackParameter("graphNumber", graphNumber);
                event.addPartnerParameter("graphNumber", graphNumber);
                Adjust.trackEvent(event);
            }

            if (android.support.v4.media.g_2.e()) {
                MarketingEvent tracker = new MarketingEvent("app_open");
                tracker.a("shopneyVersion", "3.5.9");
                tracker.a("apiVersion", "2.2");
                tracker.a("buyVersion", "17.0.0");
                tracker.a("graphVersion", "2024-04");
                tracker.a("graphNumber", BelritoApplication.instance.getGraphNumber());
                tracker.e("APP OPEN");
                tracker.c(BelritoApplication.instance.getApplicationContext());
            }
            // Committed before the screen choice, so it is set even when no activity is started
            // below.
            prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();
            Intent i;
            // When sign-in is required, a known email from the stored user or from preferences
            // skips the login screen. With no email, login opens with from set to serviceManager.
            // Without that requirement, a null activity class ends openApp without starting a
            // screen or finishing the current activity.
            if (RealmHelper.getAppSettings(Realm.getDefaultInstance()).isSignInRequired()) {
                Customer user = RealmHelper
                        .getUser(Realm.getDefaultInstance());
                String email = "";
                if (user != null && user.getEmail() != null) {
                    email = user.getEmail();
                } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences
                        .getString("email", ""))) {
                    email = BelritoApplication.instance.preferences.getString("email", "");
                }
                if (TextUtils.isEmpty(email)) {
                    i = new Intent(appContext, CommonLoginActivity.class);
                    i.putExtra("from", "serviceManager");
                } else {
                    Class className = CommonFunctions.getActivityClass(CommonFunctions.getMenuType(), false);
                    i = new Intent(appContext, className);
                }
            } else {
                Class className = CommonFunctions.getActivityClass(CommonFunctions.getMenuType(), false);
                if (className == null)
                    return;
                i = new Intent(appContext, className);
            }
            // Every launch parameter goes along as an extra, null ones included.
            i.putExtra("productId", productId);
            i.putExtra("launchUrl", launchUrl);
            i.putExtra("categoryId", categoryId);
            i.putExtra("shopifyProductId", shopifyProductId);
            i.putExtra("shopifyVariantId", shopifyVariantId);
            i.putExtra("abandonCart", abandonCart);
            appContext.startActivity(i);

            prefs.getString("showcaseJson", null);
            ((Activity) appContext).finish();
        } catch (Throwable thrown) {
            // The declared RuntimeException is never returned; sneakyThrow throws the original
            // Throwable, and throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads the stored logo URL as a bitmap through Glide into a BitmapSaveCallback. Nothing
     * happens without app settings or a logo URL, and exceptions are only logged.
     */
    public final void loadLogo() {
        if (RealmHelper.getAppSettings(Realm.getDefaultInstance()) != null && RealmHelper
                .getAppSettings(Realm.getDefaultInstance())
                .getLogoUrl() != null) {
            Context context = appContext;
            String logoUrl = RealmHelper
                    .getAppSettings(Realm.getDefaultInstance())
                    .getLogoUrl();
            try {
                Glide.with(context)
                        .load(logoUrl)
                        .asBitmap().into(new BitmapSaveCallback(context, null));
            } catch (Exception ex) {
                Log.i("exception", ex.toString());
            }
        }
    }

    /**
     * Posts the id of the tab at index on EventBus. Null tabs, or an index at or beyond the size,
     * post nothing; for example, index 3 with three tabs does nothing.
     */
    public static void postShowcaseTabEvent(int index, List<ShowcaseTab> tabs) {
        if (tabs != null && tabs.size() > index) {
            EventBus.getDefault().post(new ShowcaseTabEvent(index, tabs.get(index).getId()));
        }
    }

    /**
     * Queries one page of all products after cursor. A null sort becomes relevance, not reversed.
     * The sort actually used goes to AllProductsHandler together with the output list.
     */
    public static void fetchProducts(Activity activity, @Nullable String cursor, ApiResult sortOption,
                                     CartUpdateListener productListCallback, @Nullable RealmList<Product> products) {
        if (sortOption == null) {
            sortOption = new ApiResult();
            sortOption.reverse = false;
            sortOption.sortKey = CartModels.ProductSortKeys.RELEVANCE;
        }
        ApiResult selectedSort = sortOption;
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new ProductsQuery(selectedSort, cursor));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        AllProductsHandler productsCallback = new AllProductsHandler(query, activity, productListCallback, products, selectedSort);
        ((GraphCall) call).enqueue(productsCallback);
    }

    public static void fetchShowcaseCollection(AtomicBoolean finished, List<Product> products,
                                               HashMap<ShowcaseTab, RealmList<ShowcaseTabItem>> tabItems,
                                               BooleanCallback callback, CollectionSection section,
                                               RealmList<Product> productList, String cursor) {
        // The collection id comes from section.a, the page size from itemLimit, and direction and
        // key from the sort in section.i. The handler shares the finished flag, the product list
        // and the tab map with other queued sections.
        String collectionId = section.a;
        int productCount = section.itemLimit;
        SortConfig sortConfig = section.i;
        boolean reverse = sortConfig.h;
        CartModels.CollectionSortKeys sortKey = sortConfig.a;
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(),
                new CollectionSectionQuery(collectionId, productCount, cursor, reverse, sortKey));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        MainThreadCollectionInvoker sectionCallback = new MainThreadCollectionInvoker(query, finished, callback, productList,
                section, products, tabItems);
        ((GraphCall) call).enqueue(sectionCallback);
    }

    /**
     * Turns each FilterValue into a storefront ProductFilter by its key, then queries the
     * collection's products after cursor with those filters. A null sort becomes the collection
     * default, not reversed, with b(true) set.
     */
    public static void fetchCollectionProducts(Activity activity, @Nullable String cursor, @Nullable String collectionId,
                                               CartUpdateListener productListCallback, ApiResult sortOption,
                                               @Nullable RealmList<Product> products, ArrayList<FilterValue> filterValues) {
        ArrayList<CartModels.ProductFilter> filters = new ArrayList<>();
        if (filterValues != null) {
            for (FilterValue filterValue : filterValues) {
                CartModels.ProductFilter filter = new CartModels.ProductFilter();
                String key = filterValue.key;
                // Boolean.valueOf yields true only for "true" in any case, so any other text
                // filters for false.
                if (key != null && key.equals("filter.v.availability")) {
                    filter.a = InputValue.of(Boolean.valueOf(filterValue.value));
                }
                String priceKey = filterValue.key;
                if (priceKey != null && priceKey.equals("filter.v.price")) {
                    CartModels.PriceRangeFilter priceFilter = new CartModels.PriceRangeFilter();
                    // Price values use min:max; for example, "10:50" becomes 10.0 to 50.0. A value
                    // without a colon or with non-numeric parts throws out of this method.
                    String[] range = filterValue.value.split(":");
                    priceFilter.a = InputValue.of(Double.parseDouble(range[0]));
                    priceFilter.h = InputValue.of(Double.parseDouble(range[1]));
                    filter.k = InputValue.of(priceFilter);
                }
                String optionKey = filterValue.key;
                // Option, metafield, vendor, tag and type filters match by prefix, so any suffix
                // after the prefix is accepted.
                if (optionKey != null && optionKey.startsWith("filter.v.option")) {
                    filter.h = InputValue.of(new CartModels.VariantOptionFilter(filterValue.name, filterValue.value));
                }
                String productMetafieldKey = filterValue.key;
                if (productMetafieldKey != null && productMetafieldKey.startsWith("filter.p.m")) {
                    filter.l = InputValue.of(new CartModels.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }
                String variantMetafieldKey = filterValue.key;
                if (variantMetafieldKey != null && variantMetafieldKey.startsWith("filter.v.m")) {
                    filter.m = InputValue.of(new CartModels.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }
                String vendorKey = filterValue.key;
                if (vendorKey != null && vendorKey.startsWith("filter.p.vendor")) {
                    filter.j = InputValue.of(filterValue.value);
                }
                String tagKey = filterValue.key;
                if (tagKey != null && tagKey.startsWith("filter.p.tag")) {
                    filter.n = InputValue.of(filterValue.value);
                }
                String productTypeKey = filterValue.key;
                if (productTypeKey != null && productTypeKey.startsWith("filter.p.product_type")) {
                    filter.i = InputValue.of(filterValue.value);
                }
                // A FilterValue whose key matches none of the checks still adds an empty filter.
                filters.add(filter);
            }
        }
        ApiResult selectedSort;
        if (sortOption == null) {
            selectedSort = new ApiResult();
            selectedSort.sortKey = CartModels.CollectionSortKeys.COLLECTION_DEFAULT;
            selectedSort.reverse = false;
            selectedSort.b(true);
        } else {
            selectedSort = sortOption;
        }
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(),
                new NodeQuery2(collectionId, filters, cursor, selectedSort));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        ProductsByCategoryHandler productsCallback = new ProductsByCategoryHandler(query, productListCallback, activity,
                products, collectionId, selectedSort, filterValues);
        ((GraphCall) call).enqueue(productsCallback);
    }

    public static void fetchProduct(String productKey, FlagCallback productCallback) {
        // The query is enqueued and MainThreadPoster receives the flag callback; this returns
        // before any result.
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new ProductQuery(productKey));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        MainThreadPoster loadCallback = new MainThreadPoster(query, productCallback);
        ((GraphCall) call).enqueue(loadCallback);
    }

    public static void fetchProductById(CheckoutHelper id, FlagCallback productCallback) {
        // Same as fetchProduct, but the product is looked up by id and MainThreadResultPoster
        // receives the callback.
        CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new ProductByIdQuery(id));
        GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
        MainThreadResultPoster byIdCallback = new MainThreadResultPoster(query, productCallback);
        ((GraphCall) call).enqueue(byIdCallback);
    }

    /**
     * With no ids given, the application's productIds are used instead. If that leaves nothing,
     * C() runs and true is reported at once without a query. Up to 50 ids go in one query; more
     * are split into chunks.
     */
    public static void fetchProductsByIds(FlagCallback productCallback, ArrayList<CheckoutHelper> ids) {
        ArrayList<CheckoutHelper> storedIds = new ArrayList<>();
        if (ids == null || ids.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String id : BelritoApplication.instance.productIds) {
                    storedIds.add(new CheckoutHelper(id));
                }
            }
            ids = storedIds;
        }
        if (ids.size() > 0) {
            if (ids.size() > 50) {
                // Query the products in chunks of at most 50 ids
                int chunkCount = ids.size() / 50;
                if (ids.size() % 50 > 0) {
                    chunkCount++;
                }
                int chunkSize = ids.size() / chunkCount;
                // Every chunk handler gets the same counter and the chunk count, and each one
                // holds the same product callback.
                AtomicInteger completed = new AtomicInteger();
                int chunk = 0;
                while (chunk < chunkCount) {
                    int start = chunkSize * chunk;
                    chunk++;
                    int end = chunk == chunkCount ? ids.size() : Math.min(chunkSize * chunk, ids.size());
                    List<CheckoutHelper> chunkIds = ids.subList(start, end);
                    CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new ProductChunkQuery(chunkIds));
                    GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
                    CollectionLoadInvoker chunkCallback = new CollectionLoadInvoker(query, completed, chunkCount, productCallback);
                    ((GraphCall) call).enqueue(chunkCallback);
                }
            } else {
                CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(), new ProductNodesQuery(ids));
                GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
                ResultDispatcher idsCallback = new ResultDispatcher(query, productCallback);
                ((GraphCall) call).enqueue(idsCallback);
            }
        } else {
            BelritoApplication.instance.C();
            productCallback.onFlag(true);
        }
    }

    /**
     * Builds a search query from the text and tags, then searches products only. Tags alone give
     * tag:a AND tag:b; text with tags gives title:text AND tag:a AND tag:b; otherwise the text is
     * used as it is. An empty query falls back to the collection's products when a collection id
     * is given, otherwise nothing is requested.
     */
    public static void searchProducts(Activity activity, String searchText, @Nullable String collectionId,
                                      @Nullable List<String> tags, @Nullable String cursor, ApiResult sortOption,
                                      CartUpdateListener productListCallback, @Nullable RealmList<Product> products,
                                      @Nullable ArrayList<FilterValue> filterValues) {
        ArrayList<CartModels.ProductFilter> filters = new ArrayList<>();
        if (filterValues != null) {
            for (FilterValue filterValue : filterValues) {
                CartModels.ProductFilter filter = new CartModels.ProductFilter();
                String key = filterValue.key;
                if (key != null && key.equals("filter.v.availability")) {
                    filter.a = InputValue.of(Boolean.valueOf(filterValue.value));
                }
                String priceKey = filterValue.key;
                if (priceKey != null && priceKey.equals("filter.v.price")) {
                    CartModels.PriceRangeFilter priceFilter = new CartModels.PriceRangeFilter();
                    String[] range = filterValue.value.split(":");
                    priceFilter.a = InputValue.of(Double.parseDouble(range[0]));
                    priceFilter.h = InputValue.of(Double.parseDouble(range[1]));
                    filter.k = InputValue.of(priceFilter);
                }
                String optionKey = filterValue.key;
                if (optionKey != null && optionKey.startsWith("filter.v.option")) {
                    filter.h = InputValue.of(new CartModels.VariantOptionFilter(filterValue.name, filterValue.value));
                }
                String productMetafieldKey = filterValue.key;
                if (productMetafieldKey != null && productMetafieldKey.startsWith("filter.p.m")) {
                    filter.l = InputValue.of(new CartModels.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }
                String variantMetafieldKey = filterValue.key;
                if (variantMetafieldKey != null && variantMetafieldKey.startsWith("filter.v.m")) {
                    filter.m = InputValue.of(new CartModels.MetafieldFilter(filterValue.namespace, filterValue.name, filterValue.value));
                }
                String vendorKey = filterValue.key;
                if (vendorKey != null && vendorKey.startsWith("filter.p.vendor")) {
                    filter.j = InputValue.of(filterValue.value);
                }
                String tagKey = filterValue.key;
                if (tagKey != null && tagKey.startsWith("filter.p.tag")) {
                    filter.n = InputValue.of(filterValue.value);
                }
                String productTypeKey = filterValue.key;
                if (productTypeKey != null && productTypeKey.startsWith("filter.p.product_type")) {
                    filter.i = InputValue.of(filterValue.value);
                }
                filters.add(filter);
            }
        }
        String queryText;
        if (TextUtils.isEmpty(searchText) && tags != null && tags.size() > 0) {
            Iterator iterator = tags.iterator();
            String tagQuery = searchText;
            while (iterator.hasNext()) {
                tagQuery = tagQuery + "tag:" + (String) iterator.next() + " AND ";
            }
            // Cuts the last 5 characters, the trailing " AND ". For example, empty text with tags
            // a and b becomes "tag:a AND tag:b".
            queryText = tagQuery.substring(0, tagQuery.length() - 5);
        } else if (!TextUtils.isEmpty(searchText) && tags != null && tags.size() > 0) {
            String tagQuery = "";
            for (String tag : tags) {
                tagQuery = tagQuery + " AND tag:" + tag;
            }
            // For example, text shirt with the tag summer gives "title:shirt AND tag:summer".
            queryText = "title:" + searchText + tagQuery;
        } else {
            queryText = searchText;
        }
        if (!TextUtils.isEmpty(queryText)) {
            ApiResult selectedSort;
            // With relevance just set and reverse false, the first label of search_sort_list is
            // the one chosen.
            if (sortOption == null) {
                selectedSort = new ApiResult();
                CartModels.SearchSortKeys relevance = CartModels.SearchSortKeys.RELEVANCE;
                selectedSort.sortKey = relevance;
                selectedSort.reverse = false;
                String[] sortLabels = BelritoApplication.instance.getResources().getStringArray(R.array.search_sort_list);
                if (selectedSort.sortKey.toString().equals(relevance.toString()) && !selectedSort.reverse) {
                    selectedSort.title = sortLabels[0];
                } else {
                    String currentSort = selectedSort.sortKey.toString();
                    CartModels.SearchSortKeys price = CartModels.SearchSortKeys.PRICE;
                    if (currentSort.equals(price.toString()) && !selectedSort.reverse) {
                        selectedSort.title = sortLabels[1];
                    } else if (selectedSort.sortKey.toString().equals(price.toString()) && selectedSort.reverse) {
                        selectedSort.title = sortLabels[2];
                    }
                }
            } else {
                selectedSort = sortOption;
            }
            ArrayList<CartModels.SearchType> searchTypes = new ArrayList<>();
            searchTypes.add(CartModels.SearchType.PRODUCT);
            CartModels.OperationContext query = CartModels.createQuery(CommonFunctions.directives(),
                    new SearchQuery(queryText, selectedSort, cursor, searchTypes, filters));
            GraphCall call = BelritoApplication.instance.graphClient().queryGraph(query);
            SearchResultHandler searchCallback = new SearchResultHandler(query, activity, productListCallback, products, queryText,
                    collectionId, tags, selectedSort);
            ((GraphCall) call).enqueue(searchCallback);
        } else if (!TextUtils.isEmpty(collectionId)) {
            // The collection fallback passes the caller's sort but no product list and no filters.
            fetchCollectionProducts(activity, cursor, collectionId, productListCallback, sortOption, null, null);
        }
    }

    /**
     * Asks for the rate from the selected currency to the shop currency for an amount of 1.0. The
     * rate is stored as a float in preferences and true is reported; failures are logged and
     * report false. Upper-casing with an English locale keeps a code like "try" from becoming a
     * dotted capital İ under a Turkish default locale.
     */
    public static void fetchCurrencyRate(BooleanCallback callback) {
        try {
            CurrencyRateDto currencyRateDto = new CurrencyRateDto();
            currencyRateDto.a(1.0);
            currencyRateDto.b(BelritoApplication.instance.j().code.toUpperCase(new Locale("en")));
            currencyRateDto.c(FeatureFlags.getShopCurrency().toUpperCase(new Locale("en")));
            LocationEndpointsApi apiService = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            final String uuid = UUID.randomUUID().toString();
            apiService.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
            apiService.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            apiService.getCurrencyRateAsync(currencyRateDto, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onFailure(final ApiException ex, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorLogger.logRequestError(currencyRateDto, ex, "AppServer", "/api/location/currency/rate", uuid);
                    callback.onChanged(false);
                }

                @Override
                public void onSuccess(final CurrencyRateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Double rate = result.a();
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    callback.onChanged(true);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Expects a success result with errors; the check is true only when the first GraphQL error
     * message contains "Access denied".
     */
    public static boolean isAccessDenied(Result<? extends CartModels.ResponseData> result) {
        Result.ShopifySuccess success = (Result.ShopifySuccess) result;
        // The message match is a case-sensitive substring test on the first error only.
        return success.response.errors.size() > 0 && success.response.errors.get(0).message.contains("Access denied");
    }

    /**
     * Removes showcase items whose product is no longer in Realm. Ids are collected first, then
     * the matching items are removed in one write transaction per showcase, because Realm objects
     * may only change inside a transaction. If reading the showcases fails, the error is logged
     * and nothing is removed.
     */
    public final void removeMissingShowcaseProducts() {
        RealmResults<Showcase> showcases;
        try {
            Realm showcaseRealm = Realm.getDefaultInstance();
            showcases = showcaseRealm.where(Showcase.class).findAll();
        } catch (Exception e) {
            Log.e("showcaseTest", "getDbShowcaseList");
            showcases = null;
        }
        if (showcases != null) {
            for (Showcase showcase : showcases) {
                ArrayList<String> missingIds = new ArrayList<>();
                for (ShowcaseItem item : (RealmList<ShowcaseItem>) showcase.getItems()) {
                    if (RealmHelper.findProduct(Realm.getDefaultInstance(), item.a()) == null) {
                        missingIds.add(item.a());
                    }
                }
                if (!missingIds.isEmpty()) {
                    try {
                        Realm transactionRealm = Realm.getDefaultInstance();
                        // A transaction left open is committed first, because beginTransaction
                        // throws while one is active.
                        if (transactionRealm.isInTransaction()) {
                            transactionRealm.commitTransaction();
                        }
                        transactionRealm.beginTransaction();
                        // Matching items are gathered into a separate list, so removeAll runs only
                        // after iteration of the live list has ended.
                        RealmList<ShowcaseItem> missingItems = new RealmList<>();
                        for (ShowcaseItem item : (RealmList<ShowcaseItem>) showcase.getItems()) {
                            if (missingIds.contains(item.a())) {
                                missingItems.add(item);
                            }
                        }
                        showcase.getItems().removeAll(missingItems);
                        transactionRealm.commitTransaction();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is and
     * callers need not declare checked exceptions. The RuntimeException return type lets a caller
     * write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Carries the initializer to the callbacks posted for it. */
    public static final class ResultHolder {
        /**
         * Set once in the constructor; translateStrings wraps this initializer in it for the
         * runnable it posts.
         */
        public final AppInitializer initializer;

        public ResultHolder(AppInitializer initializer) {
            this.initializer = initializer;
        }
    }

    /**
     * Each call builds a new Gson with the date-time adapter and wraps it in a JsonSerializer.
     */
    public JsonSerializer getSerializer() {
        return new JsonSerializer(createGson());
    }
}

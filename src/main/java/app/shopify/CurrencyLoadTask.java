/*
 * Processes the currency and localization query result, then starts the rest of the start-up
 * loading on the owning AppInitializer. On success it refreshes the application's currency list
 * and local currency, persists the current currency, collects menu types from Realm into
 * owner.pendingIds, and starts the showcase, review-sort, category and product fetches. The
 * owner's listener, pendingIds, fetchedSections and categoryIds are shared state that is read and
 * written here. Errors and non-success results are logged and, when a listener is set, passed to
 * its onFailure.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ImageUrlResolver;
import app.callbacks.ReviewFragmentCallback;
import app.dispatch.PlaceSelectionCallback;
import app.loading.ProductsLoadCallback;
import app.models.MenuItem;
import app.models.CurrencyModel;
import app.models.FeatureFlags;
import app.storefront.CartModels;
import app.storefront.Result;

public class CurrencyLoadTask implements Runnable {
    public final AppInitializer owner;
    public final Result result;
    public final CartModels.OperationContext request;

    public CurrencyLoadTask(AppInitializer owner, Result result, CartModels.OperationContext request) {
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        AppInitializer owner = this.owner;
        Result result = this.result;
        CartModels.OperationContext request = this.request;

        if (result instanceof Result.ShopifySuccess) {
            if (((Result.ShopifySuccess) result).response.hasErrors) {
                ErrorLogger.logRequestError(request, result, "Shopify", "getCurrency", null);

                Exception exception = new Exception();
                // Without a listener the failure is only logged; the listener receives a bare
                // Exception, code 0 and a ReviewFragmentCallback built on owner.
                if (owner.listener != null) {
                    owner.listener.onFailure(owner, exception, 0, new ReviewFragmentCallback(owner));
                }
            } else {
                // The currency list is replaced only when the response lists at least one country;
                // a null or empty list leaves the previous list in place.
                if (((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getLocalization().getAvailableCountries() != null && ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getLocalization().getAvailableCountries().size() > 0) {
                    BelritoApplication application = BelritoApplication.instance;
                    List<CartModels.Country> countries = ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getLocalization().getAvailableCountries();
                    ArrayList<CurrencyModel> currencies = new ArrayList<>();
                    for (CartModels.Country country : countries) {
                        currencies.add(ImageUrlResolver.toCurrencyModel(country));
                    }
                    application.currencies = currencies;
                }

                BelritoApplication.instance.localCurrency = ImageUrlResolver.toCurrencyModel((CartModels.Country) ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getLocalization().get("country"));
                // Stores the serialized getCurrency() value under currentCurrency; apply() commits
                // the edit asynchronously, so the write may finish after run returns.
                BelritoApplication.instance.preferences.edit().putString("currentCurrency", owner.getSerializer().serialize(BelritoApplication.instance.getCurrency())).apply();
                System.currentTimeMillis();

                boolean needShowcase = false;
                Realm realm = Realm.getDefaultInstance();
                // Distinct on type yields one menu item per type, so each type is added to
                // pendingIds at most once per run.
                RealmResults<MenuItem> results = realm.where(MenuItem.class).sort("sequence", Sort.ASCENDING).distinct("type").findAll();
                for (MenuItem menu : results) {
                    owner.pendingIds.add(menu.getType());
                }
                // Only SHOWCASE triggers a fetch; other pending types are just recorded.
                for (String pendingId : owner.pendingIds) {
                    switch (pendingId) {
                        case "SHOWCASE":
                            needShowcase = true;
                            break;
                    }
                }
                if (!TextUtils.isEmpty(owner.shopifyProductId)) {
                    BelritoApplication.instance.visitedProductIds.add(owner.shopifyProductId);
                }
                if (needShowcase) {
                    owner.fetchShowcases();
                }



                if (FeatureFlags.isEnabled("review") && FeatureFlags.isReviewActive()) {
                    owner.fetchReviewSort();
                }
                // The contains checks keep each marker from being added twice when this task runs
                // again on the same owner.
                if (!owner.fetchedSections.contains("needCollection")) {
                    owner.fetchedSections.add("needCollection");
                }
                // Products for owner.categoryIds are fetched in batches, with results delivered to
                // a PlaceSelectionCallback built on owner.
                ShopifyCheckoutApi.fetchProductsInBatches(owner.categoryIds, new PlaceSelectionCallback(owner));
                if (!owner.fetchedSections.contains("needProducts")) {
                    owner.fetchedSections.add("needProducts");
                }
                AppInitializer.fetchProductsByIds(new ProductsLoadCallback(owner), null);

                if (owner.fetchedSections.size() == 0) {
                    owner.refreshOnMainThread();
                }
            }
        } else {
            // Non-success results follow the same logging and listener path as a response with
            // GraphQL errors.
            ErrorLogger.logRequestError(request, result, "Shopify", "getCurrency", null);

            Exception exception = new Exception();
            if (owner.listener != null) {
                owner.listener.onFailure(owner, exception, 0, new ReviewFragmentCallback(owner));
            }
        }
    }
}

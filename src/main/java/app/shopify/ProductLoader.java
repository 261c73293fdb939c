/*
 * Continues loading a collection's products. It copies the products already held into a new list.
 * If the fetched page has product edges, it converts them to Product objects and passes them to
 * BasketRepository.loadProducts, together with a ShopifyResultPoster that carries the accumulated
 * list and the request context. If the page has no edges, it reports an empty list straight to the
 * listener, along with the page's next-page flag and filters.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;

import app.analytics.BasketRepository;
import app.analytics.CartUpdateListener;
import app.analytics.ImageUrlResolver;
import app.storefront.CartModels;
import io.realm.Realm;
import io.realm.RealmList;
import app.model.ApiResult;
import model.Product;

public final class ProductLoader implements Runnable {
    public final Activity activity;
    public final RealmList existingProducts;
    public final ArrayList filters;
    public final CartUpdateListener resultsCallback;
    public final CartModels.CollectionNode pageData;
    public final String searchTerm;
    public final ApiResult sortOption;

    public ProductLoader(RealmList realmList, CartModels.CollectionNode pageData, Activity activity2, String str, CartUpdateListener cartUpdateListener, ApiResult sortFilter, ArrayList list) {
        this.existingProducts = realmList;
        this.pageData = pageData;
        this.activity = activity2;
        this.searchTerm = str;
        this.resultsCallback = cartUpdateListener;
        this.sortOption = sortFilter;
        this.filters = list;
    }

    @Override
    public final void run() {
        final RealmList realmList = this.existingProducts;
        final CartModels.CollectionNode pageData = this.pageData;
        final Activity activity2 = this.activity;
        final String str = this.searchTerm;
        final CartUpdateListener cartUpdateListener = this.resultsCallback;
        final ApiResult sortFilter = this.sortOption;
        final ArrayList list = this.filters;

        // A new list is filled so the caller's list is not modified. A null existing list simply
        // starts the copy empty.
        final RealmList realmList2 = new RealmList<>();
        if (realmList != null) {
            realmList2.addAll(realmList);
        }
        if (pageData.getProducts().getEdges().size() > 0) {
            RealmList<Product> products = ImageUrlResolver.toProductList(pageData.getProducts().getEdges());
            Realm.getDefaultInstance().close();
            // The poster receives the accumulated list, the page and the original search, sort and
            // filter context, so it can deliver the combined result.
            BasketRepository.loadProducts(products, new ShopifyResultPoster(realmList2, pageData, activity2, str, cartUpdateListener, sortFilter, list));
            // The return is required because the poster handles delivery; without it the
            // empty-page report below would also fire.
            return;
        }
        // Runs on whichever thread runs this Runnable. It forwards only hasNextPage and the
        // filters from the page; every other argument is an empty or zero value.
        cartUpdateListener.onCartUpdated(new RealmList<>(), null, 0, pageData.getProducts().getPageInfo().getHasNextPage(), pageData.getProducts().getFilters(), 0);
    }
}

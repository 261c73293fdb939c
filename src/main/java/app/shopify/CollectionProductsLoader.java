/*
 * Handles a successful storefront search result. Each product node in the search edges is
 * converted to a Product, the new products are saved through BasketRepository, and the remaining
 * work is passed to CompleteOrderCallback together with the products from earlier pages. When the
 * search returns no edges, the listener is told directly: it gets an empty list, the next-page
 * flag, the result's productFilters and the total count. The result is cast to ShopifySuccess
 * without a check, so any other Result makes run throw ClassCastException.
 */
package app.shopify;

import android.app.Activity;

import app.analytics.BasketRepository;
import app.analytics.CartUpdateListener;
import app.analytics.ImageUrlResolver;
import app.storefront.Result;
import app.storefront.CartModels.ResponseData;
import app.storefront.CartModels.CheckoutHolder;
import app.storefront.CartModels.SearchEdge;
import app.storefront.CartModels.SearchResultItem;
import app.storefront.CartModels.ProductNode;
import io.realm.Realm;
import io.realm.RealmList;
import app.model.ApiResult;
import model.Product;

import java.util.List;

public final class CollectionProductsLoader implements Runnable {

    public final RealmList existingProducts;
    public final Result result;
    public final Activity activity;
    public final String firstValue;
    public final String secondValue;
    public final List list;
    public final ApiResult apiResult;
    public final CartUpdateListener cartUpdateListener;

    @Override
    public final void run() {
        RealmList existingProducts = this.existingProducts;
        Result result = this.result;
        Activity activity = this.activity;
        String firstValue = this.firstValue;
        String secondValue = this.secondValue;
        List list = this.list;
        ApiResult apiResult = this.apiResult;
        CartUpdateListener cartUpdateListener = this.cartUpdateListener;
        // Starts from the earlier pages' products. The newly converted products are not added
        // here; both lists go to CompleteOrderCallback separately.
        RealmList allProducts = new RealmList<>();
        if (existingProducts != null) {
            allProducts.addAll(existingProducts);
        }
        CheckoutHolder readOnlyProductConnection = ((ResponseData) ((Result.ShopifySuccess) result).response.data).getSearch();
        List<SearchEdge> edges = (List) readOnlyProductConnection.get("edges");
        if (edges.size() > 0) {
            RealmList newProducts = new RealmList<>();
            for (SearchEdge edge : edges) {
                // Null edges and nodes that are not products are skipped, and so is any node
                // toProduct turns into null.
                if (edge != null && ((SearchResultItem) edge.get("node")) instanceof ProductNode) {
                    Product product = ImageUrlResolver.toProduct((ProductNode) ((SearchResultItem) edge.get("node")));
                    if (product != null) {
                        newProducts.add(product);
                    }
                }
            }
            Realm.getDefaultInstance().close();
            // The callback receives the edges, the connection and the original result, so it can
            // finish paging and report once the save completes.
            BasketRepository.saveProducts(newProducts, new CompleteOrderCallback(allProducts, readOnlyProductConnection, activity, firstValue, secondValue, list, edges, apiResult, cartUpdateListener, result));
            return;
        }
        // On the empty-page path the listener is called here, synchronously, and nothing is saved.
        cartUpdateListener.onCartUpdated(new RealmList<>(), null, 0, readOnlyProductConnection.getPageInfo().hasNextPage(), (List) ((ResponseData) ((Result.ShopifySuccess) result).response.data).getSearch().get("productFilters"), readOnlyProductConnection.getTotalCount());
    }

    public CollectionProductsLoader(RealmList existingProducts, Result result, Activity activity, String firstValue, String secondValue, List list, ApiResult apiResult, CartUpdateListener cartUpdateListener) {
        this.existingProducts = existingProducts;
        this.result = result;
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.list = list;
        this.apiResult = apiResult;
        this.cartUpdateListener = cartUpdateListener;
    }
}

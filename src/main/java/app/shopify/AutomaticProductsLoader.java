/*
 * Turns one storefront response for a showcase collection into product groups, fetching further
 * pages until the section's item limit is reached or the collection has no next page. Products
 * gathered from earlier pages arrive in existingProducts and are merged with the newly converted
 * edges, capped at section.itemLimit. Once the cap is met or the pages run out, the merged
 * products are appended to list, one ProductGroup per product is stored in hashMap under the
 * section's showcase item, and the callback fires. Otherwise
 * AppInitializer.fetchShowcaseCollection is called again with the merged products and the last
 * edge's cursor. Failed results are logged, raise atomicBoolean, and still call the callback with
 * true.
 */
package app.shopify;

import app.analytics.BooleanCallback;
import app.analytics.ImageUrlResolver;
import app.storefront.Result;
import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.ProductEdge;
import app.storefront.CartModels.ResponseData;
import app.storefront.CartModels.CollectionNode;
import io.realm.RealmList;
import model.Product;
import model.ProductGroup;
import model.ShowcaseSection;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutomaticProductsLoader implements Runnable {

    public final Result result;
    public final OperationContext operationContext;
    /**
     * Failure flag shared across the whole paging chain; the same instance is handed to the next
     * page request.
     */
    public final AtomicBoolean atomicBoolean;
    public final BooleanCallback booleanCallback;
    /**
     * Products already collected from earlier pages of this collection; null on the first page.
     */
    public final RealmList existingProducts;
    public final ShowcaseSection section;
    /**
     * Output list shared with the caller; it receives the final products only once paging stops.
     */
    public final List list;
    /**
     * Output map shared with the caller; it receives the section's showcase item mapped to its
     * product groups.
     */
    public final HashMap hashMap;

    @Override
    public void run() {
        Result result = this.result;
        OperationContext operationContext = this.operationContext;
        AtomicBoolean atomicBoolean = this.atomicBoolean;
        BooleanCallback booleanCallback = this.booleanCallback;
        RealmList existingProducts = this.existingProducts;
        ShowcaseSection section = this.section;
        List list = this.list;
        HashMap hashMap = this.hashMap;
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
            // Access-denied responses are processed like clean successes, even when hasErrors is
            // set.
            if (!shopifySuccess.response.hasErrors || AppInitializer.isAccessDenied(result)) {
                CollectionNode collection = (CollectionNode) ((ResponseData) shopifySuccess.response.data).getCollection();
                // A missing collection, product connection or edge list skips straight to the
                // callback at the end of this branch, with nothing stored.
                if (!(collection == null || collection.getProducts() == null || collection.getProducts().getEdges() == null)) {
                    if (collection.getProducts().getEdges().size() > 0) {
                        // The cursor of the last edge is kept and passed to
                        // fetchShowcaseCollection if another page is needed.
                        String cursor = ((ProductEdge) collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1)).getCursor();
                        RealmList combinedProducts = new RealmList<>();
                        RealmList<Product> fetchedProducts = ImageUrlResolver.toProducts(collection.getProducts().getEdges());
                        if (existingProducts != null) {
                            combinedProducts.addAll(existingProducts);
                            // Example: itemLimit 10, 7 existing and 5 fetched gives 12 > 10, so
                            // subList(0, 3) keeps the first 3 fetched and the merged list holds
                            // exactly 10.
                            if (existingProducts.size() + fetchedProducts.size() > section.itemLimit.intValue()) {
                                List remainingProducts = fetchedProducts.subList(0, section.itemLimit.intValue() - existingProducts.size());
                                combinedProducts.addAll(remainingProducts);
                            } else {
                                combinedProducts.addAll(fetchedProducts);
                            }
                        } else {
                            combinedProducts.addAll(fetchedProducts);
                        }
                        // Paging stops when the limit is reached or there is no next page. For
                        // example, with limit 10, 6 merged products and hasNextPage true, the else
                        // branch fetches again.
                        if (combinedProducts.size() >= section.itemLimit.intValue() || !collection.getProducts().getPageInfo().hasNextPage()) {
                            list.addAll(combinedProducts);
                            RealmList groups = new RealmList<>();
                            if (combinedProducts.size() > 0) {
                                for (Product product : (RealmList<Product>) combinedProducts) {
                                    ProductGroup productGroup = new ProductGroup();
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(section.showcaseItem.getId());
                                    sb.append(product.getId());
                                    // The id joins the showcase item id, the product id and the
                                    // current milliseconds with no separators, so the same pair
                                    // grouped at a different moment gets a different id.
                                    productGroup.id = sb.toString() + System.currentTimeMillis();
                                    productGroup.productId = product.getId();
                                    productGroup.itemType = "PRODUCT";
                                    groups.add(productGroup);
                                }
                            }
                            // This is stored even when groups is empty, so the showcase item still
                            // gets an entry.
                            hashMap.put(section.showcaseItem, groups);
                            booleanCallback.onChanged(true);
                            return;
                        } else {
                            // Not enough products yet and more pages exist: keep loading from the last cursor
                            AppInitializer.fetchShowcaseCollection(atomicBoolean, list, hashMap, booleanCallback, (app.models.CollectionSection) section, combinedProducts, cursor);
                            return;
                        }
                    }
                }
                // Reached for a usable response with no collection data or zero edges; list and
                // hashMap stay untouched and atomicBoolean is not set.
                booleanCallback.onChanged(true);
                return;
            }
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "loadAutomaticProducts", null);
            // The flag is set before the callback runs, so code reacting to the callback can
            // already see the failure.
            atomicBoolean.set(true);
            booleanCallback.onChanged(true);
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "loadAutomaticProducts", null);
            atomicBoolean.set(true);
            booleanCallback.onChanged(true);
        }
    }

    public AutomaticProductsLoader(Result result, OperationContext operationContext, AtomicBoolean atomicBoolean, BooleanCallback booleanCallback, RealmList existingProducts, ShowcaseSection section, List list, HashMap hashMap) {
        this.result = result;
        this.operationContext = operationContext;
        this.atomicBoolean = atomicBoolean;
        this.booleanCallback = booleanCallback;
        this.existingProducts = existingProducts;
        this.section = section;
        this.list = list;
        this.hashMap = hashMap;
    }
}

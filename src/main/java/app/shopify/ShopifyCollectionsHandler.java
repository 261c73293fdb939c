/*
 * Handles one page of a paged collections query. Each edge with a node is converted by
 * ImageUrlResolver.toCategory against the application's category list, and the result is appended
 * to categoryList. While pageInfo reports another page, AppInitializer.fetchCollections is called
 * again with the last edge's cursor and the same list. On the last page, a default Realm instance
 * is closed and the full list goes to BasketRepository.loadAll, with a MainThreadCallback wrapping
 * the boolean callback. A failed request or GraphQL errors log under "loadShopifyCollections" and
 * report false.
 */
package app.shopify;

import android.content.Context;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.analytics.ImageUrlResolver;
import app.storefront.CartModels;
import app.storefront.ShopifyResponse;
import app.storefront.Result;
import app.graphql.ParamMap;

public final class ShopifyCollectionsHandler implements Function1 {
    public final CartModels.OperationContext operationContext;
    public final BooleanCallback callback;
    /**
     * The same list is passed to every follow-up fetch, so converted categories accumulate in it
     * across pages until the last one.
     */
    public final ArrayList categoryList;
    public final Context context;

    @Override
    public final Object invoke(Object obj) {
        CartModels.OperationContext operationContext = this.operationContext;
        BooleanCallback booleanCallback = this.callback;
        ArrayList arrayList = this.categoryList;
        Context context = this.context;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            ShopifyResponse payload = ((Result.ShopifySuccess) result).payload;
            if (payload.hasErrors) {
                ErrorLogger.logRequestError(operationContext, result, "Shopify", "loadShopifyCollections", null);
                booleanCallback.onChanged(false);
            } else {
                ParamMap paramMap = (CartModels.ResponseData) payload.data;
                // The same "collections" value is read twice: once kept for its pageInfo, and once
                // for its edges.
                ParamMap collectionsConnection = (CartModels.CollectionsConnectionProjection) paramMap.get("collections");
                ArrayList edges = (ArrayList) ((CartModels.CollectionsConnectionProjection) paramMap.get("collections")).getEdges();
                // A page with no edges reports true without calling loadAll. For example, if page
                // 2 comes back empty after page 1 said more pages exist, the categories from page
                // 1 never reach loadAll.
                if (edges.size() > 0) {
                    List<CategoryDto> list = BelritoApplication.instance.categories;
                    // The RealmList only holds this page's converted categories until they are
                    // added to the accumulating list.
                    io.realm.RealmList realmList = new io.realm.RealmList<>();
                    for (CartModels.ICollectionData iCollectionData : (ArrayList<CartModels.ICollectionData>) edges) {
                        // Null edges and edges without a node are skipped, so a page can add fewer
                        // categories than it has edges.
                        if (iCollectionData != null && iCollectionData.getNode() != null) {
                            realmList.add(ImageUrlResolver.toCategory(iCollectionData.getNode(), list));
                        }
                    }
                    arrayList.addAll(realmList);
                    // The cursor always comes from the last edge, whether or not its node was
                    // used; with 20 edges it is edges.get(19)'s cursor.
                    String cursor = (String) ((CartModels.ICollectionData) edges.get(edges.size() - 1)).get("cursor");
                    if (((CartModels.PageInfo) collectionsConnection.get("pageInfo")).hasNextPage()) {
                        // The next page is handled by a new handler created inside
                        // fetchCollections, so the callback fires once, at the end of the chain.
                        AppInitializer.fetchCollections(context, cursor, booleanCallback, arrayList);
                    } else {
                        io.realm.Realm.getDefaultInstance().close();
                        // The accumulated list is handed to loadAll, and the wrapped callback
                        // receives its outcome.
                        BasketRepository.loadAll(arrayList, new MainThreadCallback(booleanCallback));
                    }
                } else {
                    booleanCallback.onChanged(true);
                }
            }
        } else {
            ErrorLogger.logRequestError(operationContext, result, "Shopify", "loadShopifyCollections", null);
            booleanCallback.onChanged(false);
        }
        return Unit.INSTANCE;
    }

    public ShopifyCollectionsHandler(CartModels.OperationContext operationContext, BooleanCallback booleanCallback, ArrayList arrayList, Context context) {
        this.operationContext = operationContext;
        this.callback = booleanCallback;
        this.categoryList = arrayList;
        this.context = context;
    }
}

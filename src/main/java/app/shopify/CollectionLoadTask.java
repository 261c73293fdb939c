/*
 * Turns one storefront collection response into a category and saves it along with the categories
 * already in the caller's list. The result is read as a success without a type check. The
 * "collection" node is converted against the platform category list held by the application
 * instance. A missing collection node reports false and saves nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.analytics.ImageUrlResolver;
import app.storefront.CartModels;
import app.storefront.Result;

public final class CollectionLoadTask implements Runnable {
    public final Result result;
    public final BooleanCallback callback;
    public final ArrayList collections;

    public CollectionLoadTask(Result result, BooleanCallback callback, ArrayList collections) {
        this.result = result;
        this.callback = callback;
        this.collections = collections;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Result requestResult = this.result;
        BooleanCallback callback = this.callback;
        ArrayList collectionList = this.collections;
        CartModels.CollectionNode collection = (CartModels.CollectionNode) ((CartModels.ResponseData) ((Result.ShopifySuccess) requestResult).response.data).get("collection");
        if (collection == null) {
            callback.onChanged(false);
            return;
        }
        List<CategoryDto> platformCollections = BelritoApplication.instance.categories;
        RealmList converted = new RealmList<>();
        converted.add(ImageUrlResolver.toCategory(collection, platformCollections));
        // The list passed in is changed in place, so the caller sees the new category too, and
        // every entry in it is saved, not only the new one.
        collectionList.addAll(converted);
        Realm.getDefaultInstance().close();
        BasketRepository.saveCategories(collectionList, new CallbackResultAdapter(callback));
    }
}

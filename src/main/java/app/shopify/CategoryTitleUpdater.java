/*
 * Delivers a loaded product page to a ProductCallback; ProductResultForwarder posts it to the main
 * looper. On success it picks a display title, then appends results[0] to items and calls
 * onProductsLoaded(items, title). To pick the title, it prefers the name of an application
 * category whose collection id matches the collection's id, with both ids passed through
 * ShopUtils.decodeBase64Gid. On failure it calls onProductsLoaded(null, null).
 */
package app.shopify;

import android.text.TextUtils;

import app.analytics.ShopUtils;
import app.callbacks2.ProductCallback;
import app.storefront.CartModels;

import com.belrito.BelritoApplication;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.AbstractList;

/**
 * On success: resolves the category title and posts the items to the callback; on failure
 * invokes callback(null, null).
 */
public final class CategoryTitleUpdater implements Runnable {
    public final boolean success;
    public final CartModels.CollectionNode product;
    public final Object[] results;
    public final RealmList items;
    public final ProductCallback callback;

    public CategoryTitleUpdater(boolean success, CartModels.CollectionNode product, Object[] results,
                                RealmList items, ProductCallback callback) {
        this.success = success;
        this.product = product;
        this.results = results;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        CartModels.CollectionNode product = this.product;
        Object[] results = this.results;
        AbstractList items = this.items;
        ProductCallback callback = this.callback;
        if (success) {
            String title = product.getTitle();
            // The loop does not stop at the first match, so when several categories match, the
            // last one decides the title. With no categories, the collection's own title is kept.
            if (!BelritoApplication.instance.categories.isEmpty()) {
                for (CategoryDto category : BelritoApplication.instance.categories) {
                    if (ShopUtils.decodeBase64Gid(category.getCollectionId()).equals(
                            ShopUtils.decodeBase64Gid(product.getId().value))) {
                        // A matching category with an empty name falls back to the collection
                        // title.
                        title = !TextUtils.isEmpty(String.valueOf(category.getName()))
                                ? String.valueOf(category.getName()) : product.getTitle();
                    }
                }
            }
            // results[0] is cast to RealmList. A null entry adds nothing, but the callback still
            // receives items and the chosen title.
            RealmList realmList = (RealmList) results[0];
            if (realmList != null) {
                items.addAll(realmList);
            }
            callback.onProductsLoaded(items, title);
        } else {
            callback.onProductsLoaded(null, null);
        }
    }
}

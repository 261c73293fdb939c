/*
 * Same build-and-store step as ItemAddTask but without a counter. The nodes of a ShopifySuccess
 * response (cast unchecked) become items using the application's categories. They are appended to
 * targets, the full list is stored via BasketRepository.addItems, and its success flag goes
 * straight to callback.onChanged.
 */
package app.shopify;

import androidx.annotation.Nullable;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.analytics.ImageUrlResolver;
import app.storefront.CartModels;
import app.storefront.Result;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the loaded items and reports the outcome.
 */
public class ItemAppendTask implements Runnable {
    public final Result result;
    public final ArrayList targets;
    public final BooleanCallback callback;

    public ItemAppendTask(Result result, ArrayList targets,
            BooleanCallback callback) {
        this.result = result;
        this.targets = targets;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<CartModels.CollectionNode> refs =
                ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes();
        // Appending changes the caller's list, so the new items are there before the store
        // finishes.
        this.targets.addAll(ImageUrlResolver.buildItems(
                refs, BelritoApplication.instance.categories));
        ArrayList targets = this.targets;
        io.realm.Realm.getDefaultInstance().close();
        BasketRepository.addItems(
                targets,
                new ResultCallback2() {
                    @Override
                    public void onResult(boolean success, @Nullable Object... results) {
                        ItemAppendTask.this.callback.onChanged(success);
                    }
                });
    }
}

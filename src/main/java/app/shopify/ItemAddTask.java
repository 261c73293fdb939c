/*
 * Builds items from the nodes of a successful response, appends them to targets and stores the
 * whole targets list through BasketRepository.addItems. The result is cast to ShopifySuccess
 * without a check, so this task must be posted only for such results. Every store completion
 * increments the shared AtomicInteger counter, and callback runs only when the new count equals
 * requestId.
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores the loaded items and reports only if this is still the latest request.
 */
public class ItemAddTask implements Runnable {
    public final Result result;
    public final ArrayList targets;
    public final AtomicInteger counter;
    public final int requestId;
    public final BooleanCallback callback;

    public ItemAddTask(Result result, ArrayList targets, AtomicInteger counter, int requestId,
            BooleanCallback callback) {
        this.result = result;
        this.targets = targets;
        this.counter = counter;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<CartModels.CollectionNode> refs =
                ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes();
        this.targets.addAll(ImageUrlResolver.buildItems(
                refs, BelritoApplication.instance.categories));
        ArrayList targets = this.targets;
        // The default Realm instance is opened and closed straight away, before the store call, so
        // nothing stays open here.
        io.realm.Realm.getDefaultInstance().close();
        BasketRepository.addItems(
                targets,
                new ResultCallback2() {
                    @Override
                    public void onResult(boolean success, @Nullable Object... results) {
                        // Each stored batch counts itself; the callback fires when the count
                        // reaches requestId, the number of batches expected.
                        int current = ItemAddTask.this.counter.incrementAndGet();
                        ItemAddTask task = ItemAddTask.this;
                        if (current == task.requestId) {
                            task.callback.onChanged(success);
                        }
                    }
                });
    }
}

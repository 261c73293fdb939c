/*
 * Forwards a product translation result to the main thread. onResult posts a ProductUpdateRunnable
 * holding the success flag, args, field mappings, product list and downstream callback, so the
 * list is changed and reported on the main thread rather than the calling thread.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback2;

public class MainThreadResultCallback implements ResultCallback2 {
    public final ArrayList items;
    public final List products;
    public final ResultCallback2 callback;

    public MainThreadResultCallback(ArrayList items, List products, ResultCallback2 callback) {
        this.items = items;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new ProductUpdateRunnable(success, args, items, products, callback));
    }
}

/*
 * Forwards a result to the main thread. onResult posts a ShowcaseItemUpdater built from the
 * success flag, the shared results map and the boolean callback, ignoring the extra arguments.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.analytics.BooleanCallback;
import java.util.HashMap;

public final class HashMapResultCallback implements ResultCallback {
    public final HashMap results;
    public final BooleanCallback callback;

    public HashMapResultCallback(HashMap results,BooleanCallback callback){
        this.results = results;
        this.callback = callback;
    }
    @Override
    public final void onResult(boolean success, Object[] args){
        HashMap results = this.results;
        BooleanCallback callback = this.callback;
        Handler handler = new Handler(Looper.getMainLooper());
        // The map reference is handed over, not read here, so the task works on the map as it
        // stands when it runs.
        handler.post(new ShowcaseItemUpdater(success, results, callback));
    }
}

/*
 * On any event, ignoring the flag and any extra arguments, posts a RefreshRunnable for the held
 * ResultHolder to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class TranslationCallback implements ResultCallback2 {
    public final AppInitializer.ResultHolder listener;

    public TranslationCallback(AppInitializer.ResultHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(boolean l, Object... p) {
        AppInitializer.ResultHolder holder = this.listener;
        // Fails on the caller's thread if the holder is null, rather than later inside the posted
        // runnable.
        Objects.requireNonNull(holder);
        new Handler(Looper.getMainLooper()).post(new RefreshRunnable(holder));
    }
}

/*
 * Receives a Glide-loaded resource, casts it to a Bitmap and passes it with the completion
 * Runnable to AppUtils.saveSplashImage; any exception, including a failed cast, is only logged at
 * info level and is not rethrown.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapSaveCallback extends SimpleTarget {
    public final Context context;
    public final Runnable onDone;

    public BitmapSaveCallback(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onResourceReady(Object obj, GlideAnimation transition) {
        try {
            AppUtils.saveSplashImage(this.context, (Bitmap) obj, this.onDone);
        } catch (Exception e) {
            Log.i("exception", e.toString());
        }
    }
}

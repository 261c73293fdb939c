package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import r0.ImageTransition;
import s0.ImageTarget;

/**
 * Saves the loaded image as the splash image, then runs the completion action.
 */
public class BitmapSaveCallback extends ImageTarget {
    public final Context context;
    public final Runnable onDone;

    public BitmapSaveCallback(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onImageLoaded(Object obj, ImageTransition transition) {
        try {
            AppUtils.saveSplashImage(this.context, (Bitmap) obj, this.onDone);
        } catch (Exception e) {
            Log.i("exception", e.toString());
        }
    }
}

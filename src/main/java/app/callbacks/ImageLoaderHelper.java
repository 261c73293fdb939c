/*
 * Loads a drawable resource into an ImageView through a Glide RequestManager; loadInto only
 * forwards its arguments unchanged to loadImageInto.
 */
package app.callbacks;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class ImageLoaderHelper {
    public static void loadImageInto(int resId, RequestManager loader, ImageView imageView) {
        loader.load(resId).into(imageView);
    }

    public static void loadInto(int resId, RequestManager loader, ImageView imageView) {
        loadImageInto(resId, loader, imageView);
    }
}

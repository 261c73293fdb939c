package app.callbacks;

import android.widget.ImageView;

import images.ImageLoader;

public final class ImageLoaderHelper {
    /**
     * Loads a drawable resource into the view through the given loader.
     */
    public static void loadImageInto(int resId, ImageLoader loader, ImageView imageView) {
        loader.load(resId).into(imageView);
    }
}

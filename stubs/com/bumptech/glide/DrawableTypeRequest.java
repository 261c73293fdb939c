// Stand-in for Glide 3's DrawableTypeRequest: puts the loaded drawable into an ImageView at once.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DrawableTypeRequest extends GenericRequestBuilder {
    DrawableTypeRequest(Context context, Object model) {
        super(context, model);
    }

    public DrawableTypeRequest dontAnimate() {
        return this;
    }

    public BitmapTypeRequest asBitmap() {
        BitmapTypeRequest request = new BitmapTypeRequest(context, model);
        request.diskCacheStrategy = diskCacheStrategy;
        return request;
    }

    /**
     * Forces ALL so the bitmap stays in memory; Glide preloads under the request's own strategy.
     */
    public void preload(int width, int height) {
        diskCacheStrategy = DiskCacheStrategy.ALL;
        try {
            bitmap();
        } catch (Exception ignored) {
        }
    }

    public void into(ImageView view) {
        Drawable drawable = null;
        try {
            drawable = model instanceof Integer ? context.getDrawable((Integer) model) : new BitmapDrawable(context.getResources(), bitmap());
        } catch (Exception ignored) {
        }
        view.setImageDrawable(drawable);
    }
}

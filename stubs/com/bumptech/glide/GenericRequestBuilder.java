// Stand-in for Glide 3's GenericRequestBuilder: reads the model (drawable resource, or a file/content/android.resource URI; http fails) into a bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericRequestBuilder {
    static final Map<Object, Bitmap> MEMORY = new HashMap<>();
    static final List<String> LOCAL = Arrays.asList("file", "content", "android.resource");
    final Context context;
    final Object model;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.SOURCE;

    GenericRequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Decodes at full size with no downsampling, unlike Glide; only ALL fills the static cache,
     * while Glide 3 caches SOURCE data on disk.
     */
    Bitmap bitmap() throws Exception {
        Bitmap bitmap = MEMORY.get(model);
        if (bitmap != null) {
            return bitmap;
        }
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else if (model != null && LOCAL.contains(Uri.parse((String) model).getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse((String) model))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new FileNotFoundException("cannot load " + model);
        }
        if (diskCacheStrategy == DiskCacheStrategy.ALL) {
            MEMORY.put(model, bitmap);
        }
        return bitmap;
    }
}

// Stand-in for Glide 3's SimpleTarget: receives a loaded resource or the load failure.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}

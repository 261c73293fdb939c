// Stand-in for Glide 3's GlideAnimation: the transition handed to a target (loads here never animate).
package com.bumptech.glide.request.animation;

/**
 * Has no animate method, unlike Glide 3's GlideAnimation.
 */
public interface GlideAnimation<R> {
}

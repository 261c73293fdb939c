/*
 * Shows the favourite state as a heart drawable and keeps the flag it last drew. setFavorite sets
 * the field, the view's selected state and the on or off image together, so they stay in step when
 * callers go through it.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The favourite heart: an animation that ends filled when the product is a favourite. */
public class ShopneyFavoriteView extends LottieAnimationView {
    /**
     * Package-visible and false until setFavorite is first called.
     */
    boolean favorite;

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        setSelected(favorite);
        setImageResource(favorite ? com.belrito.R.drawable.favourite_on : com.belrito.R.drawable.favourite_off);
    }

    public boolean isFavorite() {
        return favorite;
    }
}

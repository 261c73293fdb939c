/*
 * Builds one pager page per media item of the product and chooses each page's behavior by media
 * type: Video, Model3d, or anything else as a photo. A video page keeps its w_2 instance in
 * players at the page's index. That way a page built again after being destroyed reuses the
 * instance, and pauseVideos reaches every instance created so far. Destroyed pages are removed
 * from the container, but their entries in players remain.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ArViewClickListener;
import app.callbacks2.MediaClickListener;
import app.callbacks2.PlayerMediaClickListener;
import app.callbacks2.PlayerStateListener;
import app.callbacks2.ProductPhotoClickListener;
import model.Product;

/** The product media pager: photos open the photo viewer, videos play inline in their own player (their preview gives way to the player once it plays), 3D models open the AR viewer. */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final Activity activity;
    public final Product product;
    public final List<Media> mediaList;
    public final List<w_2> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Context context, Product product) {
        this.context = context;
        // The context must be an Activity, or the constructor throws ClassCastException.
        this.activity = (Activity) context;
        this.product = product;
        this.mediaList = product.getMedia();
        // Puts one null slot per media item into players so players.set(position) in
        // instantiateItem always has an index to write to.
        for (int i = 0; i < mediaList.size(); i++) players.add(null);
    }

    public void pauseVideos() {
        for (w_2 player : players) {
            // Entries for pages that never held a video stay null and are skipped.
            if (player != null) player.u(false);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_product_media, container, false);
        Media media = mediaList.get(position);
        ImageView image = page.findViewById(R.id.media_image);
        image.setContentDescription(media.getUrl());
        boolean video = "Video".equals(media.getMediaType());
        // A video shows its preview image in this view, while photos and 3D models load their own
        // URL.
        Glide.with(context).load(video ? media.getPreviewUrl() : media.getUrl()).into(image);
        if (video) {
            w_2 player = players.get(position) != null ? players.get(position) : new w_2();
            // The instance is created the first time this position is shown and stored for later
            // rebuilds of the page.
            players.set(position, player);
            PlayerView playerView = page.findViewById(R.id.video_player);
            playerView.setPlayer(player);
            ImageView placeholder = page.findViewById(R.id.video_placeholder);
            // The placeholder is made visible on every build. PlayerStateListener receives the
            // placeholder, container, image and player view so it can swap them.
            placeholder.setVisibility(View.VISIBLE);
            player.addListener(new PlayerStateListener(this, placeholder, (RelativeLayout) page.findViewById(R.id.video_container), image, playerView));
            image.setOnClickListener(new MediaClickListener(this, media, player));
            page.findViewById(R.id.video_fullscreen).setOnClickListener(new PlayerMediaClickListener(playerView, media, player));
        } else if ("Model3d".equals(media.getMediaType())) {
            // 3D models and photos hand their listener the position rather than the media item.
            image.setOnClickListener(new ArViewClickListener(this, position));
        } else {
            image.setOnClickListener(new ProductPhotoClickListener(this, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

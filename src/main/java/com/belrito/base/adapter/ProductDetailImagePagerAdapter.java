package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.w_2;

import java.util.ArrayList;
import java.util.List;

import model.Product;

/** The product media pager: one page per image, videos shown by their preview image. */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    final Context context;
    public final List<Media> mediaList;
    public final List<w_2> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Context context, Product product) {
        this.context = context;
        this.mediaList = product.getMedia();
        for (int i = 0; i < mediaList.size(); i++) players.add(null);
    }

    public void pauseVideos() {
        for (w_2 player : players) {
            if (player != null) player.u(false);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_product_media, container, false);
        Media media = mediaList.get(position);
        ImageView image = page.findViewById(R.id.media_image);
        image.setContentDescription(media.getUrl());
        Glide.with(context).load("Video".equals(media.getMediaType()) ? media.getPreviewUrl() : media.getUrl()).into(image);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

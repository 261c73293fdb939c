/*
 * Shows a product's media full screen in a ViewPager, starting at the "position" extra. The
 * product is read from the default Realm by "productId", and each page is an ImageView loaded by
 * Glide. Leaving through back or the close button returns the current page as "lastPosition" with
 * RESULT_OK.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;

import java.util.List;

import app.analytics.BasketRepository;
import io.realm.Realm;

/** The "showPhoto" screen: the product's photos full screen from the one tapped; closing returns the photo reached as lastPosition. */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public ViewPager pager;
    public List<Media> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        // The product has to exist in Realm, since findProduct's result is used directly.
        photos = BasketRepository.<model.Product>findProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId")).getMediaList();
        pager = findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so an identity check matches a page to its
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(CommonShowPhotoActivity.this);
                Media media = photos.get(position);
                image.setContentDescription(media.getUrl());
                // Video items show their preview image; all other items load their own URL.
                Glide.with(CommonShowPhotoActivity.this).load("Video".equals(media.getMediaType()) ? media.getPreviewUrl() : media.getUrl()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the pager's offscreen range are removed, so only the pages near
                // the current one stay attached.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index can be checked; ViewPager clamps a position past the
        // last photo to the last one.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.photo_close).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Both the close button and system back end here, so the caller always gets RESULT_OK with
        // the page reached.
        setResult(RESULT_OK, new Intent().putExtra("lastPosition", pager.getCurrentItem()));
        finish();
    }
}

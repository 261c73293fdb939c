/*
 * Opens the media at the adapter position on click. Media typed EXTERNAL_VIDEO opens in
 * ExternalVideoActivity with its URL as the url extra, while every other item, including one with
 * a null type, is posted on the default EventBus as a VideoOpenEvent for a subscriber to handle.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.VideoOpenEvent;

import org.greenrobot.eventbus.EventBus;

public final class ExternalVideoClickListener implements View.OnClickListener {

    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ExternalVideoClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The null check comes first because equals is called on the type itself; a null type goes
        // to the event branch.
        if (adapter.product.getMediaList().get(position).getMediaType() != null && adapter.product.getMediaList().get(position).getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.activity, ExternalVideoActivity.class);
            intent.putExtra("url", adapter.product.getMediaList().get(position).getUrl());
            adapter.activity.startActivity(intent);
        } else {
            VideoOpenEvent mediaPlayEvent = new VideoOpenEvent();
            // The media list entry must be a Media, or this cast throws ClassCastException.
            mediaPlayEvent.media = (Media) adapter.product.getMediaList().get(position);
            // The position is fixed at 0 here, whereas the player click listener fills it from its
            // player.
            mediaPlayEvent.position = 0L;
            EventBus.getDefault().post(mediaPlayEvent);
        }
    }
}

/*
 * Handles a tap on a product media page. External videos open in ExternalVideoActivity with the
 * media URL as the "url" extra. Any other media plays in the page's embedded player after a
 * VideoPlayEvent is posted on EventBus.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.VideoPlayEvent;

public class MediaClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public MediaClickListener(ProductDetailImagePagerAdapter adapter,
                              Media media, com.google.android.exoplayer2.w_2 player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so media with no type goes to the player branch instead of
        // throwing.
        if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.context, ExternalVideoActivity.class);
            intent.putExtra("url", media.getUrl());
            adapter.context.startActivity(intent);
        } else {
            player.prepare();
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPlayEvent());
            if (player.G() <= player.S()) {
                player.Y(0);
            }

            player.u(true);
        }
    }
}

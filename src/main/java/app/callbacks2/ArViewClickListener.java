/*
 * Opens the product media at the adapter position in Google's Scene Viewer on click, by building a
 * VIEW intent whose data URI carries that media's URL as the file parameter and ar_only as the
 * mode, started from the adapter's activity.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public final class ArViewClickListener implements View.OnClickListener {

    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ArViewClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // position must be a valid index into the product's media list, or get throws before any
        // intent is started.
        intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon()
                .appendQueryParameter("file", adapter.product.getMediaList().get(position).getUrl())
                .appendQueryParameter("mode", "ar_only")
                .build());
        adapter.activity.startActivity(intent);
    }
}

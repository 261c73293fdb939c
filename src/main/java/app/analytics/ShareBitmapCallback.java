/*
 * Once Glide delivers the product image, opens the system share chooser with a plain-text message
 * made of the product title and the share URL. Both the send intent and the chooser carry
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start them. The chooser title
 * comes from the app's string resources.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import model.Product;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import w8.StringRes2;

public class ShareBitmapCallback extends SimpleTarget {
    public final Product product;
    public final String shareUrl;
    public final Context context;

    public ShareBitmapCallback(Product product, String mShareUrl, Context context) {
        this.product = product;
        this.shareUrl = mShareUrl;
        this.context = context;
    }

    @Override
    public void onResourceReady(Object obj, GlideAnimation transition) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.getHeight();
        bitmap.getWidth();
        double d = bitmap.getHeight();
        double width = (double) bitmap.getWidth();
        Bitmap.createScaledBitmap(bitmap, 512, (int) ((512.0d / width) * d), true);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Title and URL are joined by a newline; for example, title "Blue Shirt" gives "Blue
        // Shirt" on the first line and the share URL on the second.
        intent.putExtra(
                Intent.EXTRA_TEXT,
                this.product.getTitle() + "\n" + this.shareUrl);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(Intent.createChooser(
                intent,
                BelritoApplication.instance.getResources().getString(StringRes2.preview_button_title_tap_to_share))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}

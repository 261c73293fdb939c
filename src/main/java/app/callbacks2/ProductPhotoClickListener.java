/*
 * Opens the photo screen for the product at the adapter position. ShopUtils.getActivityClass
 * supplies the class for the showPhoto key, and when one is returned the activity is started for a
 * result with request code 1, carrying product id, position and price extras.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import app.analytics.ShopUtils;

public final class ProductPhotoClickListener implements View.OnClickListener {

    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductPhotoClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Class cls = ShopUtils.getActivityClass("showPhoto", false);
        // When the lookup returns null, the click does nothing.
        if (cls != null) {
            Intent intent = new Intent(adapter.activity, cls);
            intent.putExtra("productId", adapter.product.getProductId());
            intent.putExtra("position", position);
            // price is an empty string and salePrice an explicit null; the String cast picks
            // putExtra(String, String), since a bare null would be ambiguous between overloads.
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            adapter.activity.startActivityForResult(intent, 1);
        }
    }
}

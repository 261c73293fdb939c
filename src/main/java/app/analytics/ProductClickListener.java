/*
 * On click, records a showcase item view for the product id through EventTracker, then asks the
 * holder's host to open products with a one-element id array. Tracking always runs before
 * navigation.
 */
package app.analytics;

import android.view.View;

import model.Product;

public final class ProductClickListener implements View.OnClickListener {
    public final ShowcaseHost.ProductViewHolder holder;
    public final Product product;

    @Override
    public final void onClick(View view) {
        ShowcaseHost.ProductViewHolder holder = this.holder;
        Product product = this.product;
        ShowcaseHost host = holder.host;
        EventTracker.getInstance().trackShowcaseItemViewed(product.getId(), null);
        host.openProducts(new String[]{product.getId()});
    }

    public ProductClickListener(ShowcaseHost.ProductViewHolder holder, Product product) {
        this.holder = holder;
        this.product = product;
    }
}

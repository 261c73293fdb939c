/*
 * On click, asks the holder's ShowcaseHost to open the bound ProductGroup, passing the holder's
 * position field as read at click time.
 */
package app.analytics;

import android.view.View;

import model.ProductGroup;

public final class ItemClickListener implements View.OnClickListener {
    public final ShowcaseHost.ItemViewHolder holder;
    public final ProductGroup item;

    @Override
    public final void onClick(View view) {
        ShowcaseHost.ItemViewHolder holder = this.holder;
        ProductGroup item = this.item;
        holder.host.openGroup(item, holder.position);
    }

    public ItemClickListener(ShowcaseHost.ItemViewHolder holder, ProductGroup item) {
        this.holder = holder;
        this.item = item;
    }
}

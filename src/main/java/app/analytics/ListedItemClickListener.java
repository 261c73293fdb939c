/*
 * Click listener for an option shown in a group list: it asks the presenter to open the group at
 * this option.
 */
package app.analytics;

import android.view.View;

import model.ProductGroup;
import model.ProductOption;

public final class ListedItemClickListener implements View.OnClickListener {
    public final ShowcasePresenter presenter;
    public final ProductOption item;
    public final ProductGroup group;

    @Override
    public final void onClick(View it) {
        ShowcasePresenter presenter = this.presenter;
        ProductOption item = this.item;
        ProductGroup group = this.group;
        // Only options with at least one child react; a null or empty child list makes the click
        // do nothing.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            presenter.openGroup(group, item);
        }

    }

    public ListedItemClickListener(ShowcasePresenter presenter, ProductOption item, ProductGroup group) {
        this.presenter = presenter;
        this.item = item;
        this.group = group;
    }
}

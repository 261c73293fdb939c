/*
 * Click listener for a product option: on each click it forwards the option's type, value and
 * title, plus the option itself, to the presenter's handleItemClick.
 */
package app.analytics;

import android.view.View;

import model.ProductOption;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ShowcasePresenter presenter;
    public final ProductOption item;

    @Override
    public final void onClick(View it) {
        ShowcasePresenter presenter = this.presenter;
        ProductOption item = this.item;
        presenter.handleItemClick(item.getType(), item.getValue(), item.getTitle(), item);
    }

    public SecondaryClickListener(ShowcasePresenter presenter, ProductOption item) {
        this.presenter = presenter;
        this.item = item;
    }
}

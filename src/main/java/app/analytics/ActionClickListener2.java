/*
 * Click listener for one product option: each click passes the option's type, value and title,
 * along with the option itself, to the presenter's handleItemClick.
 */
package app.analytics;

import android.view.View;

import model.ProductOption;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ShowcasePresenter presenter;
    public final ProductOption item;

    @Override
    public final void onClick(View it) {
        ShowcasePresenter presenter = this.presenter;
        ProductOption item = this.item;
        presenter.handleItemClick(item.getType(), item.getValue(), item.getTitle(), item);
    }

    public ActionClickListener2(ShowcasePresenter presenter, ProductOption item) {
        this.presenter = presenter;
        this.item = item;
    }
}

/*
 * Passes a boolean check on to the showcase screen. onChanged runs a ShowcaseProductRunnable on
 * the UI thread of the presenter's activity with the flag and the captured sort direction, sort
 * key and category id. It can therefore be called off the UI thread.
 */
package app.analytics;

public final class ShowcaseCallback implements BooleanCallback {
    public final ShowcasePresenter presenter;
    public final boolean descending;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void onChanged(boolean changed) {
        ShowcasePresenter presenter = this.presenter;
        boolean descending = this.descending;
        String sortKey = this.sortKey;
        String categoryId = this.categoryId;
        presenter.activity
                .runOnUiThread(new ShowcaseProductRunnable(presenter, changed, descending, sortKey, categoryId));
    }

    public ShowcaseCallback(ShowcasePresenter presenter, boolean descending, String sortKey, String categoryId) {
        this.presenter = presenter;
        this.descending = descending;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}

package app.category;

import com.belrito.theme3.fragment.Theme3CategoryFragment;

import app.analytics.SortListener;

public class CategorySortListener implements SortListener {

    public final Theme3CategoryFragment fragment;

    public CategorySortListener(Theme3CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Throws if quickSortView is null.
     */
    public void setSortEnabled(boolean isEnable) {
        fragment.quickSortView.setSortEnable(isEnable);
    }


    /** Quick sort is off while a chosen sort loads, and on again when a page arrives. */
    public void updateState(boolean enabled) {
        setSortEnabled(enabled);
    }

    public void setCompleted(boolean completed) {
        setSortEnabled(completed);
    }
}

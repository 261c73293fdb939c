/*
 * Hides the category fragment's progress view each time it runs.
 */
package app.filters;

import android.view.View;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;

/** The filter screen's UI steps; mode 0: the category refresh ended, so its progress view goes. */
public final class FilterRunnable implements Runnable {
    final FilterCategoriesFragment fragment;
    final boolean changed;
    final int mode;

    public FilterRunnable(FilterCategoriesFragment fragment, boolean changed, int mode) {
        this.fragment = fragment;
        this.changed = changed;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null progress view is skipped, so running before the view exists does nothing.
        if (fragment.progressView != null) fragment.progressView.setVisibility(View.GONE);
    }
}

/*
 * Click listener for a Theme3 category fragment's sort sheet, chosen by mode.
 */
package ui;

import android.view.View;

import com.belrito.theme3.fragment.Theme3CategoryFragment;

/** A list screen's click listener: mode 2 closes the sort sheet, mode 3 opens it. */
public final class SortLayoutClickListener implements View.OnClickListener {
    final Object target;
    final int mode;

    public SortLayoutClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only mode 2 is tested here, so any mode other than 2, not just 3, opens the sheet.
        if (mode == 2) ((Theme3CategoryFragment) target).hideSortView();
        else ((Theme3CategoryFragment) target).showSortView();
    }
}

/*
 * Serves four screens, each picked by the mode fixed at construction. Mode 0 starts a barcode
 * capture in a portrait capture activity. Mode 1 closes the category filter fragment and marks
 * that a category was chosen. Mode 2 dismisses the helper's dialog. Any other mode shows the sort
 * view of the theme category fragment.
 */
package app.callbacks;

import android.view.View;

import app.analytics.AlertDialogHelper;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.theme3.fragment.Theme3CategoryFragment;

import scanner.IntentBuilder;

/**
 * Click listener shared by several screens; {@code mode} selects the action
 * performed on {@code target}.
 */
public final class FilterClickListener implements View.OnClickListener {

    /**
     * Values 0 to 2 have their own branch; any other value reaches the sort-view branch.
     */
    public final int mode;
    public final Object target;

    public FilterClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                CommonSearchFilterActivity activity = (CommonSearchFilterActivity) target;
                IntentBuilder integrator = new IntentBuilder(activity);
                // The capture class and the orientation setting are put on the builder before
                // launch() starts the scan.
                integrator.captureActivity = CaptureActivityPortrait.class;
                integrator.setOrientationLocked(false);
                integrator.launch();
                break;
            }
            case 1: {
                FilterCategoriesFragment fragment = (FilterCategoriesFragment) target;
                // The click counts only when progressView is GONE; VISIBLE and also INVISIBLE
                // block it.
                if (fragment.progressView.getVisibility() == View.GONE) {
                    ((CommonFiltersActivity) fragment.getActivity()).categorySelected = true;
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            case 2: {
                AlertDialogHelper helper = (AlertDialogHelper) target;
                // Needs helper.builder and its dialog to exist when the click happens.
                helper.builder.dialog.dismiss();
                break;
            }
            default: {
                Theme3CategoryFragment fragment = (Theme3CategoryFragment) target;
                fragment.showSortView();
                break;
            }
        }
    }
}

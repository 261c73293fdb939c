/*
 * Click listener whose mode picks one of six actions on the stored target: save the language and
 * currency choice, go back from the order-note screen, trigger a click on a list's first row,
 * clear the rating filter, run the mode-4 step on the exoplayer2 object, or go back from the main
 * screen. Each mode casts target to a different type, so the constructor's payload must match its
 * mode.
 */
package app.callbacks;

import android.view.View;
import android.widget.ListView;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.theme3.activity.Theme3MainActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickListener(Object payload, int mode) {
        this.mode = mode;
        this.target = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                CommonChooseLanguageAndCurrencyActivity self = (CommonChooseLanguageAndCurrencyActivity) this.target;
                self.saveSelection();
            }
            case 1 -> {
                CommonOrderNoteActivity self = (CommonOrderNoteActivity) this.target;
                self.onBackPressed();
            }
            case 2 -> {
                ListView self = (ListView) this.target;
                // This fires the list's item-click handling for position 0, using a freshly
                // created row view and that row's id, so the adapter must hold at least one item.
                self.performItemClick(self.getAdapter().getView(0, null, null), 0,
                        self.getAdapter().getItemId(0));
            }
            case 3 -> {
                FilterRatingTypeFragment self = (FilterRatingTypeFragment) this.target;
                self.selectedRatings.clear();
                // The adapter is told that all data changed, so every rating row redraws without a
                // selection.
                self.recyclerView.getAdapter().notifyDataSetChanged();
            }
            case 4 -> {
                // Skips ten seconds forward
                com.google.android.exoplayer2.w_2 self = (com.google.android.exoplayer2.w_2) this.target;
                self.Y(self.S() + 10000L);
            }
            default -> {
                Theme3MainActivity self = (Theme3MainActivity) this.target;
                self.onBackPressed();
            }
        }
    }
}

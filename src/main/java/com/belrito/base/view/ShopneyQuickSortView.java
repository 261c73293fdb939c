/*
 * Builds three equal-width text options in a horizontal row and routes a tap through the option's
 * current text. choose looks for a sort entry in sortList with that title and hands it to the sort
 * sheet adapter of the listener's fragment. Taps do nothing until both the sort list and a
 * CategorySortListener are set, and the option texts must match the entries' titles.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.SortListener;

/** A row of three quick sort options over a list; a tap chooses the option in the list's sort sheet, which highlights it. */
public class ShopneyQuickSortView extends LinearLayout {
    /**
     * A raw list whose entries choose casts to app.model.ApiResult; while it is empty, taps find
     * nothing.
     */
    public List sortList = new ArrayList();
    public final TextView firstOptionText, secondOptionText, thirdOptionText;
    public final View firstOptionView, secondOptionView, thirdOptionView;
    public final List<View> optionViews;
    public View selectedOptionView;
    public SortListener quickSortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The three views get ids 1, 2 and 3 in order, and each text view also serves as its own
        // option view.
        firstOptionText = option(context, 1);
        secondOptionText = option(context, 2);
        thirdOptionText = option(context, 3);
        firstOptionView = firstOptionText;
        secondOptionView = secondOptionText;
        thirdOptionView = thirdOptionText;
        optionViews = Arrays.asList(firstOptionView, secondOptionView, thirdOptionView);
    }

    TextView option(Context context, int id) {
        BelritoTextView view = new BelritoTextView(context);
        view.setId(id);
        view.setPadding(24, 12, 24, 12);
        // The title is read at tap time, so whatever text was set last is what gets matched.
        view.setOnClickListener(v -> choose(view.getText().toString()));
        // Width 0 with weight 1 splits the row's width evenly among the three options.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** The sort option with the tapped title goes to the list's sort sheet. */
    void choose(String title) {
        // Only a CategorySortListener exposes the fragment whose adapter is needed, so any other
        // listener, or null, turns the tap into a no-op.
        if (!(quickSortListener instanceof app.category.CategorySortListener)) return;
        // Every matching entry gets its own select call, in list order, so duplicate titles select
        // more than once.
        for (Object option : sortList) {
            if (title.equals(((app.model.ApiResult) option).title)) {
                ((app.category.CategorySortListener) quickSortListener).fragment.sortListAdapter.select((app.model.ApiResult) option);
            }
        }
    }

    public void setSortList(List list) {
        sortList = list;
    }

    public void setQuickSortListener(SortListener listener) {
        quickSortListener = listener;
    }

    public void setSortEnable(boolean enable) {
        for (View view : optionViews) view.setEnabled(enable);
    }
}

package com.belrito.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.SortListener;

/** A row of three quick sort options over a list; the selected one is highlighted by the list screen. */
public class ShopneyQuickSortView extends LinearLayout {
    public List sortList = new ArrayList();
    public final TextView firstOptionText, secondOptionText, thirdOptionText;
    public final View firstOptionView, secondOptionView, thirdOptionView;
    public final List<View> optionViews;
    public View selectedOptionView;
    public SortListener quickSortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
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
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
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

// Stand-in for Material's TabLayout: a row of tab labels; a tap on one selects it and tells the selection listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    final java.util.List<OnTabSelectedListener> listeners = new java.util.ArrayList<>();

    public void addTab(Tab tab) {
        tab.position = getChildCount();
        tab.view.setOnClickListener(v -> {
            // A tap only calls onTabSelected, even on a tab that is already chosen, while Material
            // tracks the selection and also sends onTabUnselected and onTabReselected.
            for (OnTabSelectedListener l : listeners) l.onTabSelected(tab);
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        final TextView view;
        int position;

        public int getPosition() {
            return position;
        }

        Tab(TextView view) {
            this.view = view;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}

/*
 * Draws a row of tabs from menu rows and tracks the selected tab by id rather than by position.
 * setAdapter filters the rows through tabItems, builds one weighted text tab per row, and records
 * each tab's id in tabIds in child order. It then applies the selection. refreshSelection relies
 * on tabIds lining up with the child views, so it must run after setAdapter, and again whenever
 * selectedTabId or selectedColor changes.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.models.MenuItem;
import e9.SpecialMenuItem;

/** The tab bar of the tab-bar main screen. */
public class ShopneyTabbar extends LinearLayout {
    /** Told when the selection changes. */
    public interface Listener {
        void a();

        void onTabSelected(int index);
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tab limit applies only when a more tab is present; without one, every row becomes a tab.
     */
    static final int MAX_TABS = 5;
    /**
     * Compared by equals against each entry of tabIds in refreshSelection.
     */
    public String selectedTabId = "";
    public Listener tabSelectedListener;
    public int selectedColor = Color.BLACK;
    List<Object> items = new ArrayList<>();
    final List<String> tabIds = new ArrayList<>();

    /** The menu rows shown as tabs: with a MORE_TAB row, the first rows up to MAX_TABS - 1 and the more tab; else all. */
    public static List<Object> tabItems(List<Object> menuItems) {
        Object more = null;
        List<Object> tabs = new ArrayList<>();
        for (Object item : menuItems) {
            // Only a MenuItem of type MORE_TAB counts here. If several appear, all of them leave
            // the tab list and only the last one found is appended.
            if (item instanceof MenuItem && "MORE_TAB".equals(((MenuItem) item).getType())) more = item;
            else tabs.add(item);
        }
        if (more == null) return tabs;
        // Example: seven ordinary rows and a more row give rows 0 to 3 plus the more row, five
        // tabs in all. Copying the subList detaches it from the full list before the add.
        tabs = new ArrayList<>(tabs.subList(0, Math.min(tabs.size(), MAX_TABS - 1)));
        tabs.add(more);
        return tabs;
    }

    /** One tab per tab row, titled; a tap tells the listener the row's index in the menu. */
    public void setAdapter(List<Object> menuItems) {
        // A null menu becomes an empty list and leaves no tabs. Rows that are not MenuItem are
        // cast to SpecialMenuItem below, so only those two kinds may appear.
        items = menuItems == null ? new ArrayList<>() : menuItems;
        removeAllViews();
        tabIds.clear();
        for (Object item : tabItems(items)) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(12);
            tab.setPadding(4, 24, 4, 24);
            tab.setText(item instanceof MenuItem ? ((MenuItem) item).getTitle() : ((SpecialMenuItem) item).title);
            tabIds.add(item instanceof MenuItem ? ((MenuItem) item).getTabId() : ((SpecialMenuItem) item).key);
            // This is the position in the full menu, not in the tab row. If eight rows end with
            // the more row, its tab reports index 7. A repeated row reports its first position.
            int index = items.indexOf(item);
            tab.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setAdapter still receives
                // taps.
                if (tabSelectedListener != null) tabSelectedListener.onTabSelected(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshSelection();
    }

    /** Marks the tab whose id is selectedTabId (none when no tab has it). */
    public void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = tabIds.get(i).equals(selectedTabId);
            tab.setSelected(selected);
            // Unselected tabs are grey and normal weight; the selected tab uses selectedColor,
            // black by default, in bold.
            tab.setTextColor(selected ? selectedColor : Color.GRAY);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}

/*
 * Lists every host menu item that ShopneyTabbar.tabItems does not return, titled from either a
 * MenuItem or a SpecialMenuItem. A tap is routed back to the host activity's selectMenuItem with
 * the item's index in the full menu.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.models.MenuItem;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.view.ShopneyTabbar;
import e9.SpecialMenuItem;

/** The more tab's screen: the menu rows that have no tab; a tap opens the row as a pushed screen. */
public class CommonMoreMenuFragment extends BaseFragment {
    public ListView listView;
    /**
     * Kept parallel to the adapter's titles: list position i is rows.get(i), which is how a tap
     * finds its menu item.
     */
    public final List<Object> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseTabbarActivity host = (BaseTabbarActivity) getActivity();
        List<Object> tabs = ShopneyTabbar.tabItems(host.menuItems);
        List<String> titles = new ArrayList<>();
        for (Object item : host.menuItems) {
            // contains uses equals, so an item counts as a tab when tabItems returns it or an
            // equal object.
            if (tabs.contains(item)) continue;
            rows.add(item);
            titles.add(item instanceof MenuItem ? ((MenuItem) item).getTitle() : ((SpecialMenuItem) item).title);
        }
        listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                host.selectMenuItem(host.menuItems.indexOf(rows.get(position)), null, true, null));
        return listView;
    }
}

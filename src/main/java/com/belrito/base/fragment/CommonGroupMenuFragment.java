/*
 * Builds a single plain list for one group menu item. The id comes from the field or from the
 * "menuId" argument, the item is looked up in the default Realm, and CommonGroupMenuAdapter gets
 * that group wrapped as a one-element list.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

import app.analytics.BasketRepository;
import app.models.MenuItem;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import io.realm.Realm;

/** A group menu row's screen: its children (CommonGroupMenuAdapter); a tap opens the child as a pushed screen. */
public class CommonGroupMenuFragment extends BaseFragment {
    public String groupMenuId;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A groupMenuId set before the view is built wins over the argument. With neither, null is
        // passed to the lookup.
        if (groupMenuId == null && getArguments() != null) groupMenuId = getArguments().getString("menuId");
        MenuItem group = BasketRepository.findMenuItem(Realm.getDefaultInstance(), groupMenuId);
        listView = new ListView(getContext());
        // An id with no stored item leaves the list without an adapter instead of failing.
        if (group != null) listView.setAdapter(new CommonGroupMenuAdapter((ThemeBaseActivity) getActivity(), Collections.<Object>singletonList(group), 0));
        return listView;
    }
}

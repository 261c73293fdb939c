package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.models.MenuData;
import app.models.MenuItem;
import com.belrito.base.activity.BaseTabbarActivity;
import io.realm.Realm;

/** A group menu row's screen: its children; a tap opens the child as a pushed screen. */
public class CommonGroupMenuFragment extends BaseFragment {
    public String groupMenuId;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (groupMenuId == null && getArguments() != null) groupMenuId = getArguments().getString("menuId");
        MenuItem group = BasketRepository.findMenuItem(Realm.getDefaultInstance(), groupMenuId);
        List<MenuData> children = group == null || group.getChildren() == null ? new ArrayList<>() : group.getChildren();
        List<String> titles = new ArrayList<>();
        for (MenuData child : children) titles.add(child.getTitle());
        listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (getActivity() instanceof BaseTabbarActivity) {
                BaseTabbarActivity host = (BaseTabbarActivity) getActivity();
                host.selectMenuItem(host.menuItems.indexOf(group), position, true, null);
            } else {
                EventBus.getDefault().post(new f9.MenuItemIdEvent(children.get(position).getId()));
            }
        });
        return listView;
    }
}

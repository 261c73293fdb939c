package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.analytics.BasketRepository;
import app.media.CallbackAdapter2;
import app.models.Showcase;
import app.models.ShowcaseItem;
import io.realm.Realm;

/** A group showcase ("showcaseId"): a tab per showcase it holds, titled with that showcase's title. */
public class GroupShowcaseFragment extends BaseFragment {
    public List<ShowcaseItem> showcaseItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TabLayout tabs = new TabLayout(getContext(), null);
        Showcase group = BasketRepository.findShowcase(Realm.getDefaultInstance(), getArguments().getString("showcaseId"));
        showcaseItems = group == null ? null : group.A5();
        CallbackAdapter2 titles = new CallbackAdapter2(this);
        for (int i = 0; showcaseItems != null && i < showcaseItems.size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            titles.onConfigureTab(tab, i);
            tabs.addTab(tab);
        }
        return tabs;
    }
}

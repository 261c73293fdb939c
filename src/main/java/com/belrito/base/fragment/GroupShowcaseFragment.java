/*
 * Builds a tabbed view in code for a group showcase, found in Realm by the "showcaseId" argument.
 * One tab is added per item of the group, and CallbackAdapter2 sets each title. Choosing a tab
 * looks up that item's showcase and makes it the only entry in the host's showcase list, which the
 * shared adapter then redraws. The first tab is shown before the view is returned.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShowcaseHost;
import app.media.CallbackAdapter2;
import app.models.Showcase;
import app.models.ShowcaseItem;
import io.realm.Realm;

/** A group showcase ("showcaseId"): a tab per showcase it holds, titled with that showcase's title; the chosen tab's showcase shows under them. */
public class GroupShowcaseFragment extends BaseFragment {
    public List<ShowcaseItem> showcaseItems;
    public ShowcaseHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(getContext(), null);
        Showcase group = BasketRepository.findShowcase(Realm.getDefaultInstance(), getArguments().getString("showcaseId"));
        // A missing group leaves showcaseItems null, which gives no tabs and an empty list.
        showcaseItems = group == null ? null : group.groupItems;
        CallbackAdapter2 titles = new CallbackAdapter2(this);
        // The null check sits in the loop condition, so a missing group skips tab creation.
        for (int i = 0; showcaseItems != null && i < showcaseItems.size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            titles.onConfigureTab(tab, i);
            tabs.addTab(tab);
        }
        host = new ShowcaseHost(requireActivity());
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(host.listAdapter);
        // Only a new selection switches the list; reselecting the current tab does nothing, since
        // it is already shown.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Needed because the first tab was selected as it was added, before this listener existed,
        // so onTabSelected never ran for it.
        showTab(0);
        view.addView(tabs);
        view.addView(list);
        return view;
    }

    /** Shows the showcase of the tab at this position. */
    void showTab(int position) {
        // Cleared first, so that each tab shows exactly one showcase, or none.
        host.showcases.clear();
        // An out-of-range position, such as 0 in an empty group, gives null instead of an
        // exception, and the list is left empty.
        Showcase showcase = showcaseItems == null || position >= showcaseItems.size() ? null
                : BasketRepository.findShowcase(Realm.getDefaultInstance(), showcaseItems.get(position).getShowcaseId());
        if (showcase != null) host.showcases.add(showcase);
        host.listAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the stored showcase sections in a vertical list whose adapter belongs to a ShowcaseHost
 * built for the host activity. While the fragment is started it listens on the default EventBus,
 * and each ShowcaseTabEvent makes that adapter rebind every row, so data stored while the screen
 * was stopped appears only after a later event.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.ShowcaseHost;
import app.events.ShowcaseTabEvent;
import com.belrito.R;

/** The home screen: the showcase sections start-up stored. */
public class CommonShowcaseFragment extends BaseFragment {
    /** The scan to search a showcase item starts, and the item value the scanned code is for. */
    public static androidx.activity.result.ActivityResultLauncher<android.content.Intent> scanLauncher;
    public static String scanSource;

    public ShowcaseHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        // The host is built before the list so that its adapter exists when the list is given it,
        // and each new view gets a fresh host.
        host = new ShowcaseHost(requireActivity());
        RecyclerView list = view.findViewById(R.id.showcaseList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(host.listAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a stopped screen gets no events and its
        // handler runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A tab's products are stored: the sections show them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowcaseTab(ShowcaseTabEvent event) {
        // Nothing in the event is read; the whole list is rebound.
        host.listAdapter.notifyDataSetChanged();
    }
}

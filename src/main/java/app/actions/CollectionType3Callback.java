/*
 * Bridges a boolean change callback to the main thread. Each onChanged call posts a
 * CollectionType3Update carrying the fragment, the flag, the list and the adapter, so the UI work
 * runs on the main looper whatever thread reported the change.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import app.analytics.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class CollectionType3Callback implements BooleanCallback {

    public final  AllCollectionType3Fragment fragment;

    public final  List items;

    public final  AllCollectionsType3Adapter adapter;

    public
    CollectionType3Callback(AllCollectionType3Fragment allCollectionType3Fragment, List list, AllCollectionsType3Adapter allCollectionsType3Adapter) {
        this.fragment =allCollectionType3Fragment;
        this.items =list;
        this.adapter =allCollectionsType3Adapter;
    }

    @Override
    public final void onChanged(boolean z10) {
        AllCollectionType3Fragment allCollectionType3Fragment = this.fragment;
        List list =this.items;
        AllCollectionsType3Adapter allCollectionsType3Adapter = this.adapter;
        // A null fragment throws a NullPointerException here on the calling thread, before
        // anything is posted.
        Objects.requireNonNull(allCollectionType3Fragment);
        new Handler(Looper.getMainLooper()).post(new CollectionType3Update(allCollectionType3Fragment, z10, list, allCollectionsType3Adapter));
    }
}

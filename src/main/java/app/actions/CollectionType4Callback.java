/*
 * Moves a boolean change callback onto the main thread. Each onChanged call posts a
 * CollectionType4Update holding the fragment, the flag, the list and the adapter, so the screen is
 * only touched from the main looper.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import app.analytics.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class CollectionType4Callback implements BooleanCallback {

    public final  AllCollectionType4Fragment fragment;

    public final  List items;

    public final  AllCollectionsType4Adapter adapter;

    public CollectionType4Callback(AllCollectionType4Fragment allCollectionType4Fragment, List list, AllCollectionsType4Adapter allCollectionsType4Adapter) {
        this.fragment =allCollectionType4Fragment;
        this.items =list;
        this.adapter =allCollectionsType4Adapter;
    }

    @Override
    public final void onChanged(boolean z10) {
        AllCollectionType4Fragment allCollectionType4Fragment = this.fragment;
        List list =this.items;
        AllCollectionsType4Adapter allCollectionsType4Adapter = this.adapter;
        // A null fragment fails immediately with a NullPointerException on the reporting thread,
        // and no update is posted.
        Objects.requireNonNull(allCollectionType4Fragment);
        new Handler(Looper.getMainLooper()).post(new CollectionType4Update(allCollectionType4Fragment, z10, list, allCollectionsType4Adapter));
    }
}

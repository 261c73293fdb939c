/*
 * Forwards a boolean load result for the type-2 collections screen to the main thread by posting a
 * MultiActionTask of kind 0 that carries the fragment, the result, the item list and the adapter
 * captured at construction.
 */
package app.actions;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import app.analytics.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class AllCollectionType2Callback implements BooleanCallback {
    public final AllCollectionType2Fragment fragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    public AllCollectionType2Callback(AllCollectionType2Fragment fragment, List items, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(boolean success) {
        AllCollectionType2Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2Adapter adapter = this.adapter;
        Objects.requireNonNull(fragment);
        // Kind 0 makes MultiActionTask cast its first value to List and its second to
        // AllCollectionsType2Adapter, so the items must come before the adapter.
        new Handler(Looper.getMainLooper()).post(new MultiActionTask(fragment, success, items, adapter, 0));
    }
}

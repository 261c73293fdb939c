/*
 * Base adapter for the all-collections screens: one row per CollectionModel showing its title. By
 * default a tap builds the "product" fragment for that collection and replaces the list's
 * container with it on the back stack. Subclasses replace items and menuId from their own sources
 * and may override open. The adapter works inside its fragment's view hierarchy.
 */
package com.belrito.base.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;
import f9.SearchEvent;
import org.greenrobot.eventbus.EventBus;
import app.models.CollectionModel;

/** The all-collections rows: a collection's title; a tap opens its product list. */
public class AllCollectionsAdapter extends RecyclerView.Adapter<AllCollectionsAdapter.Holder> {
    /**
     * Its view's parent is the container replaced on a tap. The view must exist when a row is
     * tapped.
     */
    public final Fragment fragment;
    /**
     * Subclasses replace this whole reference rather than editing it.
     */
    public List<CollectionModel> items = new ArrayList<>();
    /**
     * Set by the subclasses' update methods and passed on to the opened screen.
     */
    public String menuId;

    public AllCollectionsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CollectionModel collection = items.get(position);
        holder.title.setText(collection.title);
        // The listener captures this row's collection, so rebinding a recycled row retargets it.
        holder.itemView.setOnClickListener(v -> open(collection));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void open(CollectionModel collection) {
        Bundle args = new Bundle();
        args.putString("from", "ALL_COLLECTION");
        args.putString("menuId", menuId);
        args.putString("menuName", collection.title);
        args.putString("categoryId", collection.id);
        // The list is marked as opened from ALL_COLLECTION, with the collection id as categoryId
        // and its title as the menu name.
        Fragment list = ShopUtils.createFragment("product", false, fragment.getContext(), args);
        // If no fragment comes back, the tap does nothing.
        if (list != null) {
            // The pushed list shows the collection's title; going back restores the one before.
            EventBus.getDefault().post(new SearchEvent(collection.title));
            // The same "ALL_COLLECTION" tag names both the fragment and the back-stack entry.
            fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(((View) fragment.getView().getParent()).getId(), list, "ALL_COLLECTION").addToBackStack("ALL_COLLECTION").commitAllowingStateLoss();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.collectionTitle);
        }
    }
}

/*
 * Lists the stored categories, sorted by NameComparator, on a page of CommonFiltersActivity. When
 * translation is on, each name goes out as an indexed JsonUpdate alongside a copy of its category,
 * and the list is filled later through ListMergeCallback and FragmentHolder, with the original
 * categories as the fallback; otherwise the adapter is set at once. A tap replaces any
 * "collection" filter with one for that category, shows progress and calls FilterCallback with the
 * category's handle. loadResults sends a query whose result goes to the activity and back to this
 * page.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.FragmentHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.BasketRepository;
import app.analytics.ListMergeCallback;
import app.analytics.WeglotTranslator;
import app.callbacks.FilterClickListener;
import app.callbacks.FilterResultCallback2;
import app.callbacks.NameComparator;
import app.dispatch.FragmentCallback;
import app.eventbridge.FilterCallback;
import app.filters.FilterValue;
import app.model.Collection2;
import app.shopify.SearchApi;
import io.realm.Realm;
import translation.JsonUpdate;

/**
 * The filter screen's category page (with a search provider): the shop's categories by name, translated when
 * translation is on; a tap narrows the search to that category and asks the provider for its filters again.
 */
public class FilterCategoriesFragment extends BaseFragment {
    public static int REQUEST_CODE;
    public View progressView;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        ((TextView) view.findViewById(R.id.filterValuesTitle)).setText(R.string.filter_category);
        progressView = view.findViewById(R.id.filterValuesProgress);
        recyclerView = view.findViewById(R.id.filterValuesList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<Collection2> categories = BasketRepository.getCategories(Realm.getDefaultInstance());
        // Sorting comes before the translation texts are built, so each text's index is the
        // category's position in the shown order.
        Collections.sort(categories, NameComparator.INSTANCE);
        if (WeglotTranslator.isTranslationEnabled()) {
            ArrayList<JsonUpdate> texts = new ArrayList<>();
            ArrayList<Collection2> translated = new ArrayList<>();
            for (Collection2 category : categories) {
                JsonUpdate text = new JsonUpdate();
                // The index equals the category's position, e.g. the third sorted category gets 2,
                // which lets answers be matched back in order.
                text.index = texts.size();
                text.value = category.getName();
                texts.add(text);
                // Copies with the same id, name and handle are kept apart from categories, which
                // FragmentHolder holds as the fallback.
                translated.add(new Collection2(category.getId(), category.getName(), category.getHandle()));
            }
            WeglotTranslator.requestTranslations(WeglotTranslator.buildTranslateUrl(), texts,
                    new ListMergeCallback(texts, translated, categories, new FragmentHolder(this, categories)));
        } else {
            // Without translation, the sorted names are shown at once.
            recyclerView.setAdapter(new ItemAdapter(categories));
        }
        // INVISIBLE hides the clear button but keeps its space in the layout.
        view.findViewById(R.id.filterValuesClear).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.filterValuesApply).setOnClickListener(new FilterClickListener(this, 1));
        return view;
    }

    /** Asks the search provider for the filters of the chosen category; the page's progress goes when they are in. */
    public void loadResults(String url) {
        // The cast requires this page to sit in a CommonFiltersActivity; FragmentCallback brings
        // the result back to this page.
        SearchApi.sendQuery(url, new FilterResultCallback2((CommonFiltersActivity) getActivity(), new FragmentCallback(this)));
    }

    /** The categories by their (translated) names; a tap chooses one. */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the list it is given, not a copy.
         */
        final List<Collection2> items;

        public ItemAdapter(List<Collection2> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Padding is in pixels: 24 above and below, none at the sides.
            row.setPadding(0, 24, 0, 24);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Collection2 category = items.get(position);
            ((TextView) holder.itemView).setText(category.getTitle());
            // The listener is set on every bind, so a recycled row always chooses the category it
            // now shows.
            holder.itemView.setOnClickListener(v -> choose(category));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    void choose(Collection2 category) {
        CommonFiltersActivity activity = (CommonFiltersActivity) getActivity();
        // The old collection filter is removed first, so only the one added below is selected.
        activity.clearFilter("collection");
        FilterValue value = new FilterValue();
        // Key and type are both "collection", the same key that clearFilter removed above.
        value.key = value.type = "collection";
        value.value = category.getSearchQuery();
        value.label = category.getTitle();
        activity.selectedFilters.add(value);
        // The activity's collectionId takes the category's search query, the same value as the
        // filter.
        activity.collectionId = category.getSearchQuery();
        progressView.setVisibility(View.VISIBLE);
        // The handle goes in an AtomicReference, and onChanged(true) starts the update while the
        // progress view shows.
        new FilterCallback(this, new AtomicReference<>(category.getHandle())).onChanged(true);
    }
}

/*
 * After a boolean update, reloads filter results for the collection shown by the hosting filters
 * activity; as an event forwarder it passes an event time and a string to V. On success it looks
 * up the collection in the default Realm by the activity's collection id and puts its handle into
 * the shared AtomicReference. It then builds a search URL from that handle, the selected filters,
 * the literal 0 and the sort option.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.model.Collection2;

import app.shopify.SearchApi;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.analytics.BooleanCallback;

public final class FilterCallback implements x4.n_2.a_2, BooleanCallback {
    public final Object fragment;
    public final Object result;

    public FilterCallback(Object fragment, Object result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onChanged(boolean success) {
        FilterCategoriesFragment filterCategoriesFragment = (FilterCategoriesFragment) this.fragment;
        AtomicReference atomicReference = (AtomicReference) this.result;
        int requestCode = FilterCategoriesFragment.REQUEST_CODE;
        Objects.requireNonNull(filterCategoriesFragment);
        // A false result does nothing, so the reference and the loaded results stay as they were.
        if (success) {
            // getActivity() is cast to CommonFiltersActivity here and below, so the fragment must
            // be attached to one.
            Collection2 collection = BasketRepository.findCollection(io.realm.Realm.getDefaultInstance(), ShopUtils.toCollectionGid(((CommonFiltersActivity) filterCategoriesFragment.getActivity()).collectionId));
            // When no collection matches, the reference keeps whatever it already held, possibly
            // null, and that value is still used to build the URL.
            if (collection != null) {
                atomicReference.set(collection.getHandle());
            }
            filterCategoriesFragment.loadResults(SearchApi.buildSearchUrl((String) atomicReference.get(), ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).selectedFilters, 0, ((CommonFiltersActivity) filterCategoriesFragment.getActivity()).sortOption));
        }
    }


    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).V((AnalyticsListener.EventTime) this.fragment, (String) this.result);
    }
}

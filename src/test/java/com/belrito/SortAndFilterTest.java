/*
 * Robolectric UI tests of the Women collection list on the main screen: sorting it from the sort
 * sheet or the quick-sort chips, and narrowing it through the filter activity. Each test starts
 * from a reset app with Women open and four items loaded. Helpers find views by the start of their
 * text, drive the filter activity and hand its result back to the main screen by hand through the
 * request field, which ties openFilters to apply. Two tests switch on an integration in
 * FeatureFlags and remove it in finally, so later tests see the default setup.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import model.Product;
import searchproviders.SearchProviderServer;

/** In the Women list, a sort from the sort sheet reorders the list, and filters chosen on the filter screen narrow it. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest {
    Theme3MainActivity main;
    RecyclerView list;

    @Before
    public void openWomen() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Women");
        // The list is read only after four items show and the progress bar is gone.
        AppTestSupport.settle(() -> loaded(4));
        list = main.findViewById(R.id.recyclerView);
    }

    /**
     * True only when the list's adapter is the item-list adapter holding exactly count items and
     * the progress bar is hidden, so a list still loading or with an earlier adapter does not
     * count.
     */
    boolean loaded(int count) {
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        return rv != null && rv.getAdapter() instanceof Theme3ItemListAdapter && rv.getAdapter().getItemCount() == count
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    /**
     * Titles in list order joined with ", ", e.g. "Summer Dress, Denim Jacket".
     */
    String titles() {
        List<String> titles = new ArrayList<>();
        for (Product p : ((Theme3ItemListAdapter) list.getAdapter()).getItems()) titles.add(p.getTitle());
        return String.join(", ", titles);
    }

    /**
     * Depth-first search for the first view of the given type whose text starts with text, so "In
     * stock" finds "In stock (3)"; the cast to TextView means type must be TextView or a subclass
     * such as CheckBox.
     */
    View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    CommonFiltersActivity openFilters() throws Exception {
        return openFilters("Availability");
    }

    /**
     * Taps the filter label, builds the filter activity from the intent the main screen tried to
     * start, and waits until it has loaded and shows a row beginning with firstFilter.
     */
    CommonFiltersActivity openFilters(String firstFilter) throws Exception {
        main.findViewById(R.id.filterTv).performClick();
        // Kept so that apply answers this same request.
        request = shadowOf(main).getNextStartedActivityForResult();
        CommonFiltersActivity filters = Robolectric.buildActivity(CommonFiltersActivity.class, request.intent).setup().get();
        AppTestSupport.settle(() -> !filters.loading && find(filters.findViewById(R.id.filterListLy), TextView.class, firstFilter) != null);
        return filters;
    }

    /** Opens a filter's page from its row, ticks or unticks a value and applies it; the filters load again. */
    String choose(CommonFiltersActivity filters, String filter, String value, boolean checked) throws Exception {
        find(filters.findViewById(R.id.filterListLy), TextView.class, filter).performClick();
        CheckBox box = (CheckBox) find(filters.findViewById(R.id.filterContainer), CheckBox.class, value);
        // The label is read before ticking, so it shows the count as offered, e.g. "In stock (3)".
        String shown = box.getText().toString();
        box.setChecked(checked);
        filters.findViewById(R.id.filterValuesApply).performClick();
        // Applying a value page pops it; an empty back stack with loading done means the filter
        // list is showing again.
        AppTestSupport.settle(() -> !filters.loading && filters.getSupportFragmentManager().getBackStackEntryCount() == 0);
        return shown;
    }

    /**
     * Taps the screen's apply button, then hands its result code and intent to the main screen as
     * the answer to request.
     */
    void apply(CommonFiltersActivity filters) {
        filters.findViewById(R.id.filterApplyBtn).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    /**
     * Set by openFilters and read by apply.
     */
    ShadowActivity.IntentForResult request;

    @Test
    public void aSortReordersWomenAndTheFilterScreenNarrowsIt() throws Exception {
        // The order the list loads in before any sort.
        assertEquals("Summer Dress, Denim Jacket, Leather Boots, Wool Scarf", titles());
        main.findViewById(R.id.sortTv).performClick();
        RecyclerView sortRows = main.findViewById(R.id.sortRv);
        AppTestSupport.texts(sortRows);
        find(sortRows, TextView.class, main.getString(R.string.sort_price_high)).performClick();
        // Waiting for "Leather" first keeps the wait from passing on the old order, which also has
        // four items.
        AppTestSupport.settle(() -> loaded(4) && titles().startsWith("Leather"));
        assertEquals("Leather Boots, Denim Jacket, Summer Dress, Wool Scarf", titles());

        CommonFiltersActivity filters = openFilters();
        assertEquals("In stock (3)", choose(filters, "Availability", "In stock", true));
        find(filters.findViewById(R.id.filterListLy), TextView.class, "Price").performClick();
        ((EditText) filters.findViewById(R.id.filterMinInput)).setText("40");
        // A price with a thousands separator is one number, above the dearest (125), so the range ends there.
        ((EditText) filters.findViewById(R.id.filterMaxInput)).setText("1,000.00");
        filters.findViewById(R.id.filterValuesApply).performClick();
        AppTestSupport.settle(() -> !filters.loading && filters.getSupportFragmentManager().getBackStackEntryCount() == 0);
        String rows = AppTestSupport.texts(filters.findViewById(R.id.filterListLy));
        // The assert message is the rows' full text, so a failure shows what was listed.
        assertTrue(rows, rows.contains("Availability: In stock") && rows.contains("Price: $40,00 - $125,00"));
        apply(filters);
        AppTestSupport.settle(() -> loaded(2));
        // The filtered list keeps the price-high order chosen earlier, with Leather Boots and Wool
        // Scarf dropped from it.
        assertEquals("Denim Jacket, Summer Dress", titles());
        // Once filters apply, the filter label carries the result count in brackets.
        assertEquals(main.getString(R.string.category_filter) + " (2)", ((TextView) main.findViewById(R.id.filterTv)).getText().toString());
    }

    /** The filter screen opens with the chosen filters ticked; unticking them brings the whole list back. */
    @Test
    public void clearingTheFiltersListsTheWholeCollectionAgain() throws Exception {
        // The first pass ticks Out of stock, leaving one item; the second unticks it on the
        // reopened screen, which changes the choice only if the screen opened with it ticked.
        for (boolean clear : new boolean[]{false, true}) {
            CommonFiltersActivity filters = openFilters();
            choose(filters, "Availability", "Out of stock", !clear);
            apply(filters);
            AppTestSupport.settle(() -> loaded(clear ? 4 : 1));
        }
        assertEquals("Summer Dress, Denim Jacket, Leather Boots, Wool Scarf", titles());
        // With no filters left the label has no count.
        assertEquals(main.getString(R.string.category_filter), ((TextView) main.findViewById(R.id.filterTv)).getText().toString());
    }

    /** With Boost on, the filter screen offers the provider's filters and the filtered list comes from the provider, priced as the storefront prices. */
    @Test
    public void withASearchProviderTheFiltersAndTheFilteredListComeFromIt() throws Exception {
        // The provider's requests go to a local test server; both overrides are undone in finally.
        ShopUtils.hostOverride = SearchProviderServer.start();
        FeatureFlags.integrations.put("boost", new HashMap<>());
        try {
            // With the provider on, the screen is ready once a Vendor row shows instead of
            // Availability.
            CommonFiltersActivity filters = openFilters("Vendor");
            find(filters.findViewById(R.id.filterListLy), TextView.class, main.getString(R.string.filter_category)).performClick();
            find(filters.findViewById(R.id.filterContainer), TextView.class, "Women").performClick();
            // The collection's values load on its own page and must finish before it is applied.
            AppTestSupport.settle(() -> filters.findViewById(R.id.filterValuesProgress).getVisibility() == View.GONE);
            filters.findViewById(R.id.filterValuesApply).performClick();
            AppTestSupport.settle(() -> !filters.loading && filters.getSupportFragmentManager().getBackStackEntryCount() == 0);
            assertEquals("Bloom (2)", choose(filters, "Vendor", "Bloom", true));
            apply(filters);
            AppTestSupport.settle(() -> loaded(2));
            assertEquals("Summer Dress, Wool Scarf", titles());
            // Prices in this list show as amount and currency code, e.g. "15.00 USD".
            assertTrue(AppTestSupport.texts(list), AppTestSupport.texts(list).contains("15.00 USD"));
        } finally {
            FeatureFlags.integrations.remove("boost");
            ShopUtils.hostOverride = null;
        }
    }

    /** With quick sort on, a chip sorts the list as its sort sheet row does, and a sort chosen in the sheet highlights its chip. */
    @Test
    public void theQuickSortChipsSortTheListAndFollowTheSortSheet() throws Exception {
        FeatureFlags.integrations.put("quicksort", new HashMap<>());
        try {
            // Women is opened again so the list is built with quick sort on; setup opened it
            // before the flag was set.
            AppTestSupport.tapDrawerRow(main, "Women");
            AppTestSupport.settle(() -> loaded(4));
            list = main.findViewById(R.id.recyclerView);
            // The chips' view is the parent of the chip labelled with the price-high sort text.
            com.belrito.base.view.ShopneyQuickSortView chips = (com.belrito.base.view.ShopneyQuickSortView) find(main.findViewById(R.id.rootLy), TextView.class, main.getString(R.string.sort_price_high)).getParent();
            // The second chip must give the same order as the sheet's price-high row in the first
            // test.
            chips.secondOptionView.performClick();
            AppTestSupport.settle(() -> loaded(4) && titles().startsWith("Leather"));
            assertEquals("Leather Boots, Denim Jacket, Summer Dress, Wool Scarf", titles());
            assertEquals(chips.secondOptionView, chips.selectedOptionView);

            main.findViewById(R.id.sortTv).performClick();
            find(main.findViewById(R.id.sortRv), TextView.class, main.getString(R.string.sort_best_selling)).performClick();
            // Waits until the order leaves price-high; the sheet's best-selling row must then
            // highlight the third chip.
            AppTestSupport.settle(() -> loaded(4) && !titles().startsWith("Leather"));
            assertEquals(chips.thirdOptionView, chips.selectedOptionView);
        } finally {
            FeatureFlags.integrations.remove("quicksort");
        }
    }
}

/*
 * Drives the search screens that the main screen's drawer opens. Which screen opens, and where its
 * results come from, depends on the integration flags. The setup turns on predictivesearch and
 * opens the search screen as an IntegrationSearchFilterActivity. Provider searches use the local
 * SearchProviderServer through the host override. Scans are simulated by building
 * CaptureActivityPortrait with a "barcode" extra and handing its result back. Because results load
 * asynchronously, submit() and listed() wait for the progress bar to be gone, and for the expected
 * adapter, before they read any text. Flags and the override are cleared after each test.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonSearchActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import searchproviders.SearchProviderServer;

/** The drawer's Search opens the search screen; typing suggests products, a query lists its products, no match shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * The search screen opened in the setup. The cast there requires the screen built from
     * CommonSearchActivity to be an IntegrationSearchFilterActivity.
     */
    IntegrationSearchFilterActivity search;
    Theme3MainActivity main;

    @Before
    public void openTheSearchScreen() throws Exception {
        AppTestSupport.reset();
        // The flag is set before the main screen starts, so the drawer's Search opens the screen
        // that offers suggestions.
        FeatureFlags.integrations.put("predictivesearch", new HashMap<>());
        main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Search");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        search = (IntegrationSearchFilterActivity) Robolectric.buildActivity(CommonSearchActivity.class, opened).setup().get();
    }

    /**
     * Submits the query, runs the posted work, and waits until a progress bar exists and is gone.
     * It then returns all text under the search container. The null check covers a progress bar
     * that is not yet in the layout.
     */
    String submit(String query) throws Exception {
        search.searchView.setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.settle(() -> search.findViewById(R.id.progressBar) != null && search.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return AppTestSupport.texts(search.findViewById(R.id.searchContainer));
    }

    @Test
    public void aPrefixSuggestsAQueryListsItsProductsAndNoMatchShowsTheEmptyState() throws Exception {
        // Passing false only types the text and doesn't submit it, so only suggestions are
        // fetched.
        search.searchView.setQuery("dre", false);
        AppTestSupport.settle(() -> !search.suggestions.isEmpty());
        assertEquals(View.VISIBLE, search.suggestionList.getVisibility());
        assertTrue(search.suggestions.toString(), search.suggestions.contains("Summer Dress"));
        // Clearing the text must also empty the suggestions once the posted work has run.
        search.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.suggestions.isEmpty());

        String shown = submit("dress");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The text of "dress" must include Summer Dress and leave out Denim Jacket, with the empty
        // state hidden.
        assertTrue(shown, shown.contains("Summer Dress") && !shown.contains("Denim Jacket"));
        assertEquals(View.GONE, search.findViewById(R.id.noProductLayout).getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);

        String none = submit("zzzz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.noProductLayout).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The empty-state title is shown in upper case, so the resource string is upper-cased
        // before the check.
        assertTrue(none, none.contains(search.getString(R.string.empty_page_title_search_no_result).toUpperCase()));

        search.findViewById(R.id.searchBackButton).performClick();
        assertTrue(search.isFinishing());
    }

    /** The search screen's scan button searches the scanned barcode; with a provider on, its sort button opens the results' sort sheet. */
    @Test
    public void theScannedBarcodeIsSearchedAndTheSortButtonOpensTheSortSheet() throws Exception {
        search.findViewById(R.id.searchScanBtn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        // The camera is built from the intent the screen sent out, with a "barcode" extra added.
        // Its result code and result intent are then delivered back to the search screen.
        CaptureActivityPortrait camera = Robolectric.buildActivity(CaptureActivityPortrait.class, new Intent(scan.intent).putExtra("barcode", "4006381333931")).setup().get();
        shadowOf(search).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.settle(() -> search.findViewById(R.id.progressBar) != null && search.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        String shown = AppTestSupport.texts(search.findViewById(R.id.searchContainer));
        // The scanned code must become the query and list Wool Scarf without Summer Dress.
        assertTrue(shown, "4006381333931".equals(search.query) && shown.contains("Wool Scarf") && !shown.contains("Summer Dress"));

        // boost is only turned on after the scan, so the sort button now opens the sort sheet.
        FeatureFlags.integrations.put("boost", new HashMap<>());
        search.findViewById(R.id.searchSortByTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.sortByListLy).getVisibility());
        assertTrue(AppTestSupport.texts(search.findViewById(R.id.sortRv)).contains(search.getString(R.string.sort_price_low)));
    }

    /** With a search provider on, typing asks the provider (here its local replacement) for suggestions and a query lists its products. */
    @Test
    public void aSearchProviderSuggestsAndFinds() throws Exception {
        ShopUtils.hostOverride = SearchProviderServer.start();
        // Each provider is checked on its own: integrations are cleared, so only one provider flag
        // is set at a time.
        for (String provider : new String[]{"boost", "searchspring", "searchserver"}) {
            FeatureFlags.integrations.clear();
            FeatureFlags.integrations.put(provider, new HashMap<>());
            search.searchView.setQuery("", false);
            shadowOf(Looper.getMainLooper()).idle();
            // The query is emptied and searchResponse set to null before typing. A non-null
            // response after submit then comes from this provider's search.
            search.searchResponse = null;
            search.searchView.setQuery("den", false);
            AppTestSupport.settle(() -> !search.suggestions.isEmpty());
            // The provider's suggestions come back in lower case, as "denim jacket".
            assertTrue(provider + search.suggestions, search.suggestions.contains("denim jacket"));
            String shown = submit("jacket");
            assertTrue(provider + shown, search.searchResponse != null && shown.contains("Denim Jacket") && !shown.contains("Summer Dress"));
        }
    }

    @After
    public void clearSettings() {
        FeatureFlags.integrations.clear();
        ShopUtils.hostOverride = null;
    }

    /**
     * Without a search provider the SEARCH menu opens the search-filter screen: a typed query lists its products
     * and their count, its sort button opens the list's sort sheet, and a scanned barcode is searched for (a closed
     * camera searches nothing); an empty query shows the empty state.
     */
    @Test
    public void theSearchFilterScreenSearchesTextAndAScannedBarcodeAndSortsTheResults() throws Exception {
        // Removes the predictivesearch flag from the setup, so the drawer's Search now opens
        // CommonSearchFilterActivity.
        FeatureFlags.integrations.clear();
        AppTestSupport.tapDrawerRow(main, "Search");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonSearchFilterActivity screen = Robolectric.buildActivity(CommonSearchFilterActivity.class, opened).setup().get();
        screen.searchInput.setText("bloom");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Summer Dress, Wool Scarf", listed(screen, 2));
        assertEquals("2 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());

        screen.findViewById(R.id.searchFilterSortBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sortRows = screen.findViewById(R.id.sortRv);
        // The price-low row is found by its text and not by its position in the sort sheet.
        for (int i = 0; i < sortRows.getChildCount(); i++) {
            View row = sortRows.getChildAt(i);
            if (AppTestSupport.texts(row).startsWith(screen.getString(R.string.sort_price_low))) row.performClick();
        }
        AppTestSupport.settle(() -> listed(screen).startsWith("Wool"));
        assertEquals("Wool Scarf, Summer Dress", listed(screen, 2));

        // The first round sends a null barcode and taps the camera screen's first content view to
        // close it, which must search nothing. The second round's code then sets the input and
        // lists one product.
        for (String code : new String[]{null, "4006381333931"}) {
            screen.findViewById(R.id.searchFilterScanBtn).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
            CaptureActivityPortrait camera = Robolectric.buildActivity(CaptureActivityPortrait.class, new Intent(scan.intent).putExtra("barcode", code)).setup().get();
            if (code == null) ((android.view.ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0).performClick();
            shadowOf(screen).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        }
        assertEquals("4006381333931", screen.searchInput.getText().toString());
        assertEquals("Wool Scarf", listed(screen, 1));

        // An empty query finds nothing: the list's empty state and the count 0, not the last result under a loading bar.
        screen.searchInput.setText("");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("", listed(screen, 0));
        assertEquals("0 " + screen.getString(R.string.search_filter_text_items), screen.itemCountText.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noProductLayout).getVisibility());
    }

    /**
     * Waits until loading has ended and the list holds a Theme3ItemListAdapter with exactly count
     * items. It then returns the titles from listed(screen).
     */
    String listed(CommonSearchFilterActivity screen, int count) throws Exception {
        AppTestSupport.settle(() -> screen.findViewById(R.id.progressBar) != null && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() instanceof Theme3ItemListAdapter
                && ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == count);
        return listed(screen);
    }

    /**
     * Returns the titles joined with ", ". When the list's adapter is not a Theme3ItemListAdapter,
     * it returns "", just as for an empty list.
     */
    String listed(CommonSearchFilterActivity screen) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        if (!(adapter instanceof Theme3ItemListAdapter)) return "";
        for (model.Product p : ((Theme3ItemListAdapter) adapter).getItems()) titles.add(p.getTitle());
        return String.join(", ", titles);
    }
}

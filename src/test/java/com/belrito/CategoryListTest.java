/*
 * Each test resets the app and starts the main screen. tap() picks a drawer row and waits until
 * the shared recyclerView holds a Theme3ItemListAdapter with items and the progress bar is hidden,
 * then returns the list's visible texts. The first test checks Women and All products, opens a
 * product, and then opens the empty Sale collection through All collections. The second test
 * writes a smaller value into the stored AppConfig and checks that a scroll brings in the rest of
 * Women.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import app.models.AppConfig;
import io.realm.Realm;

/** From behind the update check, the drawer's Women and All products items list the catalogue's products; the empty Sale collection (from All collections) shows its title and the empty state. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    Theme3MainActivity main;

    @Before
    public void openTheMainScreen() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
    }

    /** Taps a drawer row and waits until its list has loaded; returns the list's texts. */
    String tap(String title) throws Exception {
        AppTestSupport.tapDrawerRow(main, title);
        AppTestSupport.settle(() -> loaded(main.findViewById(R.id.recyclerView)));
        return AppTestSupport.texts(main.findViewById(R.id.recyclerView));
    }

    /**
     * An empty list never counts as loaded, which is why the empty collection below is waited on
     * through noProductLayout and not through tap().
     */
    boolean loaded(RecyclerView list) {
        return list != null && list.getAdapter() instanceof Theme3ItemListAdapter && list.getAdapter().getItemCount() > 0
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    @Test
    public void womenAndAllProductsListTheCatalogueAndAnEmptyCollectionShowsTheEmptyState() throws Exception {
        String women = tap("Women");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(women, women.contains("Summer Dress") && women.contains("Denim Jacket") && women.contains("80.00"));
        assertEquals(View.GONE, main.findViewById(R.id.noProductLayout).getVisibility());
        // The search bar is checked through its parent view, which is the part that is shown or
        // hidden.
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.searchTv).getParent()).getVisibility());

        String all = tap("All products");
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(all, all.contains("Classic Tee") && all.contains("Gift Card"));
        // A cell's tap fetches its product behind a loading dialog, which closes as the product opens.
        assertEquals("Gift Card", AppTestSupport.openProduct(main, "Gift Card").productNameText.getText().toString());
        // The latest dialog is the loading one shown by the cell tap; it must be closed once the
        // product screen is up.
        assertFalse(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // All collections lists the empty Sale collection: its list shows its title and the empty state.
        AppTestSupport.tapDrawerRow(main, "All collections");
        // Five rows means All collections has loaded; the row at index 1 is the Sale collection.
        AppTestSupport.settle(() -> main.findViewById(R.id.collectionList) != null
                && ((RecyclerView) main.findViewById(R.id.collectionList)).getChildCount() == 5);
        ((RecyclerView) main.findViewById(R.id.collectionList)).getChildAt(1).performClick();
        // Idling runs the click's navigation before the empty state is waited on.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.settle(() -> main.findViewById(R.id.noProductLayout) != null && main.findViewById(R.id.noProductLayout).getVisibility() == View.VISIBLE);
        assertEquals("Sale", main.titleView.getText().toString());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.noProductLayout))
                .contains(main.getString(R.string.empty_page_message_no_items_in).replace("£#$", "SALE")));
    }

    /** With two products a page, scrolling Women down loads its next page (a short screen, so the grid scrolls). */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void scrollingACollectionLoadsItsNextPage() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The change must happen inside a write transaction and before Women loads; after it, the
        // first load brings 2 of Women's 4 products.
        realm.where(AppConfig.class).findFirst().x = 2;
        realm.commitTransaction();
        tap("Women");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollTo(0, 10000);
        // More than 2 items with the progress bar hidden means the next page has arrived: 2 + 2 =
        // 4.
        AppTestSupport.settle(() -> list.getAdapter().getItemCount() > 2 && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        String shown = AppTestSupport.texts(list);
        assertEquals(4, list.getAdapter().getItemCount());
        // Both pages belong to Women, so no product from another collection, such as "Classic
        // Tee", appears.
        assertTrue(shown, shown.contains("Summer Dress") && shown.contains("Wool Scarf") && !shown.contains("Classic Tee"));
    }
}

/*
 * Drives the main screen through its drawer under Robolectric and checks the favourites, recently
 * viewed and all-collections lists against the catalogue that AppTestSupport serves. Each test
 * first calls AppTestSupport.reset and then starts a fresh main activity, which every lookup and
 * tap goes through. Lists fill asynchronously, so after a drawer tap or cell click a test either
 * idles the main looper or polls with AppTestSupport.settle until loading has ended.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import app.analytics.ShopUtils;
import app.models.ThemeConfig;
import io.realm.Realm;

/** From behind the update check, Favourites and Recently viewed list what was favourited and viewed (else their empty state); All collections lists the catalogue's collections and a tap opens one's products. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndCollectionsTest {
    /**
     * The activity under test, replaced before every test; the helpers below read only from this
     * one instance.
     */
    Theme3MainActivity main;

    @Before
    public void openTheMainScreen() throws Exception {
        // Reset runs before the screen starts, so the activity is created on the reset state.
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
    }

    /**
     * Joins the texts under the view with this id, one per line, so assertions can match
     * substrings or compare the whole joined list.
     */
    String shown(int id) {
        return AppTestSupport.texts(main.findViewById(id));
    }

    @Test
    public void favouritesAndRecentlyViewedListTheFavouritedAndViewedProduct() throws Exception {
        // After reset nothing is favourited, so Favourites shows its empty layout and hides the
        // row that holds the search field.
        AppTestSupport.tapDrawerRow(main, "Favourites");
        assertEquals(View.VISIBLE, main.findViewById(R.id.noProductLayout).getVisibility());
        assertEquals(View.GONE, ((View) main.findViewById(R.id.searchTv).getParent()).getVisibility());
        // The empty-page title is matched upper-cased, because that is the form the layout shows.
        assertTrue(shown(R.id.noProductLayout).contains(main.getString(R.string.empty_page_title_favorites).toUpperCase()));
        main.findViewById(R.id.noProductBtn).performClick();
        // The empty page's button goes back to the home screen; idling for menuAnimationDelay lets
        // the delayed menu work run before menuButton is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ThemeBaseActivity.menuAnimationDelay));
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        // A showcase list with no empty layout left in the tree means the home screen has replaced
        // the empty page.
        assertTrue(main.findViewById(R.id.showcaseList) != null && main.findViewById(R.id.noProductLayout) == null);
        AppTestSupport.tapDrawerRow(main, "Recently viewed");
        assertEquals(View.VISIBLE, main.findViewById(R.id.noProductLayout).getVisibility());
        assertTrue(shown(R.id.noProductLayout).contains(main.getString(R.string.empty_page_title_recently_viewed).toUpperCase()));

        AppTestSupport.tapDrawerRow(main, "All products");
        // All products loads asynchronously, so settle polls until the cell exists; opening the
        // product counts as a view, and the heart click favourites it.
        AppTestSupport.settle(() -> AppTestSupport.cell(main.findViewById(R.id.recyclerView), "Classic Tee") != null);
        AppTestSupport.openProduct(main, "Classic Tee").findViewById(R.id.favoriteLv).performClick();
        // The list stores its products again: the first favourite stays one when the second is hearted.
        AppTestSupport.tapDrawerRow(main, "All products");
        AppTestSupport.settle(() -> AppTestSupport.cell(main.findViewById(R.id.recyclerView), "Denim Jacket") != null);
        AppTestSupport.openProduct(main, "Denim Jacket").findViewById(R.id.favoriteLv).performClick();

        AppTestSupport.tapDrawerRow(main, "Favourites");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Both hearted products are listed, so the count is exactly 2 and the empty layout is
        // hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown(R.id.recyclerView).contains("Classic Tee") && shown(R.id.recyclerView).contains("Denim Jacket"));
        assertEquals(View.GONE, main.findViewById(R.id.noProductLayout).getVisibility());
        AppTestSupport.tapDrawerRow(main, "Recently viewed");
        // Both product screens were opened above, so Recently viewed also holds two.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(shown(R.id.recyclerView).contains("Classic Tee"));
    }

    @Test
    public void allCollectionsListsTheCatalogueCollectionsAndATapOpensItsProducts() throws Exception {
        AppTestSupport.tapDrawerRow(main, "All collections");
        // Waits until the loading layout exists and has been hidden, which means the collection
        // list has been filled.
        AppTestSupport.settle(() -> main.findViewById(R.id.loadingLayout) != null && main.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        RecyclerView collections = main.findViewById(R.id.collectionList);
        assertEquals(5, collections.getAdapter().getItemCount());
        // The joined text fixes both the set and the order of the five titles.
        assertEquals("Home page\nSale\nSummer\nWinter\nWomen", shown(R.id.collectionList).trim());

        // Child 2 is the third laid-out row, Summer in the order asserted above.
        collections.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until a product list has items and its progress bar is hidden, so the count below
        // is final.
        AppTestSupport.settle(() -> main.findViewById(R.id.recyclerView) != null && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        String products = shown(R.id.recyclerView);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(products, products.contains("Summer Dress") && products.contains("Classic Tee"));
        // Summer's countdown (the backend's countdown settings) ends on 2030-06-01: the header counts the days left.
        long days = java.time.Duration.between(java.time.Instant.now(), java.time.Instant.parse("2030-06-01T00:00:00Z")).toDays();
        assertTrue(shown(R.id.countdownTimer), shown(R.id.countdownTimer).startsWith(days + ":"));
    }

    /**
     * All collections of types 2 to 4 (the theme's setting) list the catalogue's collections; types 3 and 4 offer the search;
     * type 2 opens a collection's page first (its search looks in it); a tap opens the collection's products.
     */
    @Test
    public void allCollectionsTypesTwoToFourListTheCollections() throws Exception {
        // For each type the first ThemeConfig is rewritten inside a Realm transaction, before the
        // drawer tap, so that tap reads the new type.
        for (int type : new int[]{2, 3, 4}) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(ThemeConfig.class).findFirst().allCollectionType = type;
            realm.commitTransaction();
            AppTestSupport.tapDrawerRow(main, "All collections");
            AppTestSupport.settle(() -> main.findViewById(R.id.loadingLayout) != null && main.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
            String[] titles = shown(R.id.collectionList).trim().split("\n");
            // Sorted before comparing, so the check holds whatever order a type lists the titles
            // in.
            Arrays.sort(titles);
            assertEquals("[Home page, Sale, Summer, Winter, Women]", Arrays.toString(titles));
            // Types 3 and 4 show the search on the list itself, and a click starts
            // CommonSearchFilterActivity.
            if (type != 2) {
                main.findViewById(R.id.collectionSearchTv).performClick();
                assertEquals(CommonSearchFilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
            tapCollection("Women");
            // For type 2 the first tap opens the collection's own page, so the test waits for its
            // title, checks that its search carries the collection's categoryId, and then taps
            // Women again to reach the products.
            if (type == 2) {
                AppTestSupport.settle(() -> main.findViewById(R.id.collectionTitleTv).getVisibility() == View.VISIBLE && main.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
                assertEquals("Women", shown(R.id.collectionTitleTv).trim());
                main.findViewById(R.id.collectionSearchTv).performClick();
                Intent search = shadowOf(main).getNextStartedActivity();
                assertEquals("4001", ShopUtils.formatId(search.getStringExtra("categoryId")));
                tapCollection("Women");
            }
            // Every type ends on Women's products: four items, including Wool Scarf.
            AppTestSupport.settle(() -> main.findViewById(R.id.recyclerView) != null && ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
            assertTrue(shown(R.id.recyclerView).contains("Wool Scarf"));
        }
    }

    /**
     * Clicks each laid-out row whose joined text starts with the title, so a prefix that matches
     * two rows clicks both; only rows currently attached are searched. Idling the looper
     * afterwards runs the work the click posted.
     */
    void tapCollection(String title) {
        RecyclerView collections = main.findViewById(R.id.collectionList);
        for (int i = 0; i < collections.getChildCount(); i++) {
            if (AppTestSupport.texts(collections.getChildAt(i)).startsWith(title)) collections.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests of the home screen's showcase list, driven through the main activity's real
 * views. Setup resets the app, starts the main screen and advances the main looper by one second,
 * so delayed startup work has run. Each test reads rendered text with AppTestSupport.texts, taps
 * children by position, and checks the started intent, the toolbar title, the fragment back stack
 * or the shown dialog. Positions follow the stored showcase order: banner, best sellers,
 * collection tabs, listed entries, then a group showcase.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The drawer's Home item shows the stored showcases; a banner opens its collection's list, a product or a tab's cell its detail, a listed entry its product, collection or sub-entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeShowcaseTest {
    /**
     * The main screen, rebuilt for every test.
     */
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        // One second of looper time lets delayed startup work finish before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeShowsTheBannerAndBestSellersAndTapsOpenTheirScreens() throws Exception {
        // The list is looked up inside the fragment container, so a later check can see it
        // replaced.
        ViewGroup container = main.findViewById(w8.ContainerIds.container);
        RecyclerView sections = container.findViewById(R.id.showcaseList);
        String texts = AppTestSupport.texts(sections);
        // Texts are joined with newlines in view order, so this checks that the banner title comes
        // first, then the best sellers title and its first product.
        assertTrue(texts, texts.startsWith("New season\nBest sellers\nClassic Tee\n"));
        assertTrue(texts, texts.contains("Summer Dress\n"));

        // Child 1 is the best sellers section; tapping its first product cell opens that product.
        RecyclerView products = sections.getChildAt(1).findViewById(R.id.showcaseProducts);
        products.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Theme3ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The product is passed by its global id in the productId extra.
        assertEquals("gid://shopify/Product/1", opened.getStringExtra("productId"));

        // Tapping the banner replaces the home content in place rather than starting an activity,
        // so the looper must be idled.
        sections.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Women", main.titleView.getText().toString());
        // Exactly one back stack entry for the pushed collection list, and the showcase list is no
        // longer in the container.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(container.findViewById(R.id.showcaseList));
    }

    /** A tab shows its collection's first products, loaded and stored as the tab's groups; a cell opens its product; the empty Sale tab shows none. */
    @Test
    public void aTabShowsItsCollectionsProductsAndACellOpensItsProduct() throws Exception {
        RecyclerView sections = main.findViewById(R.id.showcaseList);
        // The tab's products load later, so the wait ends once a USD price is shown.
        AppTestSupport.settle(() -> AppTestSupport.texts(sections.getChildAt(2)).contains("USD"));
        // The full section text is the title, the tab names, then each product with its price, for
        // example Wool Scarf at 15.00 USD.
        assertEquals("Shop by collection\nWomen\nSale\nWool Scarf\n15.00 USD\nSummer Dress\n45.00 USD\n", AppTestSupport.texts(sections.getChildAt(2)));
        ((RecyclerView) sections.getChildAt(2).findViewById(R.id.showcaseProducts)).getChildAt(0).performClick();
        // The first cell of the Women tab opens product 5.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("gid://shopify/Product/5", opened.getStringExtra("productId"));

        ((ViewGroup) sections.getChildAt(2).findViewById(R.id.showcaseEntries)).getChildAt(1).performClick();
        // Lets pending work run after tapping the second tab, Sale, which has no products.
        AppTestSupport.settle(() -> true);
        // Only the header and tab names remain for the empty Sale tab.
        assertEquals("Shop by collection\nWomen\nSale\n", AppTestSupport.texts(sections.getChildAt(2)));
        // Storing the tab's groups must not leave a Realm transaction open.
        assertFalse(io.realm.Realm.getDefaultInstance().isInTransaction());
    }

    /** Listed entries: a product opens its screen, a collection its list, and an entry with sub-entries offers them to choose. */
    @Test
    public void listedEntriesOpenTheirProductCollectionOrSubEntries() throws Exception {
        RecyclerView sections = main.findViewById(R.id.showcaseList);
        // Child 3 lists a collection, a product, an entry with sub-entries, and a web page, in
        // that order.
        ViewGroup listed = sections.getChildAt(3).findViewById(R.id.showcaseEntries);
        assertEquals("Women\nClassic Tee\nMore collections\nLookbook\n", AppTestSupport.texts(listed));
        // The product entry starts the product screen directly.
        listed.getChildAt(1).performClick();
        assertEquals("gid://shopify/Product/1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("productId"));

        // The entry with sub-entries shows an alert listing them instead of navigating.
        listed.getChildAt(2).performClick();
        android.app.AlertDialog choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The dialog items are the sub-entries, in order.
        assertEquals("[Women, Sale]", java.util.Arrays.toString(shadowOf(choices).getItems()));
        // Choosing the first item, Women, opens that collection in place.
        shadowOf(choices).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Women", main.titleView.getText().toString());

        main.onBackPressed();
        // After going back, the list is looked up again instead of reusing the earlier reference.
        sections = main.findViewById(R.id.showcaseList);
        ((ViewGroup) sections.getChildAt(3).findViewById(R.id.showcaseEntries)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first listed entry, a collection, opens the same Women list.
        assertEquals("Women", main.titleView.getText().toString());
    }

    /** A listed web page opens in the showcase's web page screen, whose bottom bar slides away on scrolling down and whose close button closes it. */
    @Test
    public void aListedWebPageOpensInTheShowcasesWebPageScreen() {
        RecyclerView sections = main.findViewById(R.id.showcaseList);
        ((ViewGroup) sections.getChildAt(3).findViewById(R.id.showcaseEntries)).getChildAt(3).performClick();
        // The fourth entry starts the web page activity, which is then built from that intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.belrito.base.activity.CommonShowcaseUrlActivity page = org.robolectric.Robolectric.buildActivity(
                com.belrito.base.activity.CommonShowcaseUrlActivity.class, opened).setup().get();
        // The page must load the entry's web address.
        assertEquals("https://demo-shop.example/pages/lookbook", shadowOf(page.webView).getLastLoadedUrl());
        // Scrolling down by 300 pixels must hide the bottom bar.
        page.webView.scrollTo(0, 300);
        assertEquals(android.view.View.GONE, page.bottomBar.getVisibility());
        // The close button finishes the page activity.
        page.findViewById(R.id.showcaseClose).performClick();
        assertTrue(page.isFinishing());
    }

    /** A group showcase opens its screen: a tab per showcase it holds (CallbackAdapter2), the chosen tab's showcase under them. */
    @Test
    public void aGroupShowcaseShowsATabPerShowcaseAndTheChosenOnesSection() {
        RecyclerView sections = main.findViewById(R.id.showcaseList);
        // Child 4 is the group showcase; tapping it replaces the home content.
        sections.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The group screen is the container's first child, with the tabs at position 0 and the
        // chosen showcase at position 1.
        ViewGroup group = (ViewGroup) ((ViewGroup) main.findViewById(w8.ContainerIds.container)).getChildAt(0);
        // One tab for each showcase the group holds, in order.
        assertEquals("Best sellers\nShop by collection\n", AppTestSupport.texts(group.getChildAt(0)));
        // The first tab is selected at the start, showing best sellers.
        assertTrue(AppTestSupport.texts(group.getChildAt(1)).startsWith("Best sellers\nClassic Tee\n"));
        ((ViewGroup) group.getChildAt(0)).getChildAt(1).performClick();
        // Tapping the second tab replaces the section with the collections showcase.
        assertTrue(AppTestSupport.texts(group.getChildAt(1)).startsWith("Shop by collection\nWomen\nSale\n"));
    }


    /**
     * The second sub-entry names a collection the app cannot find, so choosing it must change
     * neither the title nor the back stack.
     */
    @Test
    public void aSubEntryOfAnUnknownCollectionOpensNothing() {
        // The title before the tap, compared at the end.
        CharSequence title = main.titleView.getText();
        RecyclerView sections = main.findViewById(R.id.showcaseList);
        ((ViewGroup) sections.getChildAt(3).findViewById(R.id.showcaseEntries)).getChildAt(2).performClick();
        // Item 1 of the sub-entry dialog is the unknown collection.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title.toString(), main.titleView.getText().toString());
        // No fragment was pushed.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}

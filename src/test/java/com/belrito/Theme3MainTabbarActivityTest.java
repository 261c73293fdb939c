/*
 * Drives the tab-bar main screen under Robolectric. Each test resets shared app state, starts the
 * app with the tab-bar navigation type, checks that start-up chose Theme3MainTabbarActivity, and
 * builds that activity from the intent start-up returned. Tests then click tab views, more-menu
 * rows and back controls, and call settle after each click so that posted fragment transactions
 * and delayed main-looper work run before the title, logo, back button or container is read. The
 * current screen's list is always read as the container's first child, so each check must click,
 * then settle, then look the view up.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.belrito.theme3.activity.Theme3MainTabbarActivity;

import app.analytics.ShopUtils;
import io.swagger.client.model.ThemeConfigDTO;

/** With the tab-bar theme, start-up opens the tab-bar main screen: menu tabs, the more menu, back. */
@RunWith(RobolectricTestRunner.class)
public class Theme3MainTabbarActivityTest {
    Theme3MainTabbarActivity main;

    @Before
    public void openTheAppWithTheTabBarTheme() throws Exception {
        AppTestSupport.reset();
        // openApp returns the intent start-up would launch. Checking its component first makes a
        // wrong theme choice fail here, with a clear message, before the activity is built.
        Intent first = AppTestSupport.openApp(ThemeConfigDTO.NavigationTypeEnum.TAB_BAR);
        assertEquals(Theme3MainTabbarActivity.class.getName(), first.getComponent().getClassName());
        main = Robolectric.buildActivity(Theme3MainTabbarActivity.class, first).setup().get();
    }

    /**
     * First advances the main looper clock by one second so delayed posts fall due, then runs
     * everything now queued, including work those tasks posted; a plain idle alone would leave
     * delayed posts waiting.
     */
    static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabBarShowsTheMenuTabsAndTheMoreMenuListsTheRest() {
        // Five tabs, the fifth being the more entry; texts ends each view's text with a newline,
        // so the string holds exactly five lines.
        assertEquals("Home\nWomen\nAll products\nFavourites\nMore\n", AppTestSupport.texts(main.tabbar));
        // At start the first tab, id "1", is selected and the logo stands in for a title.
        assertEquals("1", main.tabbar.selectedTabId);
        assertEquals(View.VISIBLE, main.logoView.getVisibility());

        // Child index 1 is the second tab; after settling, its id "2" is selected and its title
        // replaces the logo.
        main.tabbar.getChildAt(1).performClick();
        settle();
        assertEquals("2", main.tabbar.selectedTabId);
        assertEquals("Women", main.titleView.getText().toString());

        // Index 4 is the more tab, whose id is the literal "moreMenuId"; on it the title is
        // hidden.
        main.tabbar.getChildAt(4).performClick();
        settle();
        assertEquals("moreMenuId", main.tabbar.selectedTabId);
        assertEquals(View.GONE, main.titleView.getVisibility());
        // The more screen is a ListView placed as the container's first child; its adapter holds
        // 11 rows, starting with the notifications and account entries.
        ListView more = (ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        ListAdapter rows = more.getAdapter();
        assertEquals(11, rows.getCount());
        assertEquals("Notifications", rows.getItem(0));
        assertEquals("My account", rows.getItem(1));

        // A more-menu row opens as a pushed screen: the more tab stays selected and the back button shows.
        more.performItemClick(null, 0, 0);
        settle();
        assertEquals("moreMenuId", main.tabbar.selectedTabId);
        assertEquals("Notifications", main.titleView.getText().toString());
        // The pushed row keeps the more tab selected, so only the title and the visible back
        // button show that a screen was stacked.
        assertEquals(View.VISIBLE, main.backButtonContainer.getVisibility());

        // The notifications screen is stacked: back pops it.
        assertNotNull(main.findViewById(R.id.notificationList));
        // The notification list's presence before and absence after the back click shows that back
        // pops the stacked screen rather than switching tabs.
        main.backButtonContainer.performClick();
        settle();
        assertNull(main.findViewById(R.id.notificationList));
    }

    /** Back from a more row shows the more menu's logo again; back from a collection opened in it restores "All collections". */
    @Test
    public void backFromPushedScreensRestoresTheTitlesBefore() throws Exception {
        settle();
        main.tabbar.getChildAt(4).performClick();
        settle();
        ListView more = (ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        // Row 4 of the more menu opens the collections screen, titled "All collections".
        more.performItemClick(null, 4, 4);
        settle();
        assertEquals("All collections", main.titleView.getText().toString());
        // Back from a screen pushed off the more menu hides the title again and shows the logo, as
        // on the more menu itself.
        main.onBackPressed();
        settle();
        assertEquals(View.GONE, main.titleView.getVisibility());
        assertEquals(View.VISIBLE, main.logoView.getVisibility());

        // The list is looked up again after back instead of reusing the earlier reference.
        more = (ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        more.performItemClick(null, 4, 4);
        settle();
        // The collection list loads asynchronously, so this polls until it exists and has all five
        // cells; child 1 is the Sale collection.
        AppTestSupport.settle(() -> main.findViewById(R.id.collectionList) != null
                && ((RecyclerView) main.findViewById(R.id.collectionList)).getChildCount() == 5);
        ((RecyclerView) main.findViewById(R.id.collectionList)).getChildAt(1).performClick();
        settle();
        assertEquals("Sale", main.titleView.getText().toString());
        // The back button pops only the Sale screen: the title returns to "All collections" and
        // the back button stays, because one screen is still stacked.
        main.backButtonContainer.performClick();
        settle();
        assertEquals("All collections", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButtonContainer.getVisibility());
        // The second back empties the fragment back stack, so the back button and title hide and
        // the logo returns.
        main.onBackPressed();
        settle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, main.backButtonContainer.getVisibility());
        assertEquals(View.GONE, main.titleView.getVisibility());
        assertEquals(View.VISIBLE, main.logoView.getVisibility());
    }

    /** The more menu's group lists its children; a tap on one opens its screen (CommonMenuClickListener) and titles it. */
    @Test
    public void aGroupListsItsChildrenAndOneOpensItsScreen() {
        settle();
        main.tabbar.getChildAt(4).performClick();
        settle();
        ((ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).performItemClick(null, 9, 9);
        settle();
        ListView group = (ListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        assertEquals("Collections", main.titleView.getText().toString());
        assertEquals("Women\nSale\n", AppTestSupport.texts(group));
        // getView builds row 1, the Sale child, afresh and the click goes to that row view, so the
        // click listener must sit on the row view itself.
        group.getAdapter().getView(1, null, group).performClick();
        settle();
        assertEquals("Sale", main.titleView.getText().toString());
        assertNotNull(main.findViewById(R.id.recyclerView));
    }

    /** The chat button (the shop has chat on) asks a signed-out customer to log in first. */
    @Test
    public void theChatButtonOpensTheLoginForASignedOutCustomer() {
        // reset leaves no customer signed in, so the chat button starts the login activity,
        // resolved the same way the app resolves it through ShopUtils.getActivityClass.
        main.chatButtonContainer.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopUtils.getActivityClass("login", false).getName(), opened.getComponent().getClassName());
    }
}

/*
 * Checks the drawer main screen's chrome: menu rows and their colours, the fast-action bar,
 * opening a row, and how the title, logo and back button follow navigation. Menu rows are built
 * straight from the adapter with getView, so their text and colour are checked without opening the
 * drawer. The later part clicks through the real drawer and collection list, idling the main
 * looper after taps that change the screen.
 */
package com.belrito.theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer main screen that start-up opens: menu rows, fast actions, the logo, opening an item, the title and back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMainScreenTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.settle(() -> true);
    }

    @Test
    public void menuRowsOpenTheirItemAndTitleEventsSetTheTitle() throws Exception {
        StringBuilder drawer = new StringBuilder();
        // Each getView inflates a fresh row with no convert view; texts joins all rows' text in
        // menu order.
        for (int i = 0; i < main.menuAdapter.getCount(); i++) {
            drawer.append(AppTestSupport.texts(main.menuAdapter.getView(i, null, main.menuList)));
        }
        // Only a prefix is pinned, so rows after My account can change freely; on failure the
        // message shows the whole drawer.
        assertTrue(drawer.toString(), drawer.toString().startsWith("Home\nWomen\nAll products\nFavourites\nNotifications\nMy account\n"));
        // Each row is drawn in its backend menu's colour.
        assertEquals(Color.parseColor("#C2185B"), row(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#1565C0"), row(1).getCurrentTextColor());
        String fastActions = AppTestSupport.texts(main.fastActionLayout);
        assertTrue(fastActions, fastActions.startsWith("Chat with us\nCall us\n"));

        main.menuButton.performClick();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Position 1 is Women; the click goes through the list's item listener as a real tap
        // would.
        main.menuList.performItemClick(main.menuList.getAdapter().getView(1, null, null), 1, 1);
        AppTestSupport.settle(() -> true);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Women", main.titleView.getText().toString());
        // With a collection open, the company icon is hidden while the logo image keeps its
        // drawable.
        assertEquals(View.GONE, main.companyIcon.getVisibility());
        assertNotNull(main.companyImage.getDrawable());

        // A collection opened in All collections takes the title and the back button; back gives the menu button again.
        AppTestSupport.tapDrawerRow(main, "All collections");
        AppTestSupport.settle(() -> main.findViewById(R.id.collectionList) != null
                && ((RecyclerView) main.findViewById(R.id.collectionList)).getChildCount() == 5);
        ((RecyclerView) main.findViewById(R.id.collectionList)).getChildAt(4).performClick();
        // Child 4 of the collection list is Women; idling runs the pending screen change before
        // the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Women", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals(View.GONE, main.menuButton.getVisibility());
        main.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        assertEquals(View.GONE, main.backButton.getVisibility());
        // Back restores the title of the screen under it, All collections.
        assertEquals("All collections", main.titleView.getText().toString());
    }

    private TextView row(int position) {
        // Child 0 of a row is taken as its label; the cast fails if the row layout puts another
        // view first.
        return (TextView) ((ViewGroup) main.menuAdapter.getView(position, null, main.menuList)).getChildAt(0);
    }
}

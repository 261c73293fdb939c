package com.belrito.theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.AppTestSupport;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import f9.TitleChangeEvent;

/** J03: the drawer main screen that start-up opens: menu rows, fast actions, opening an item, the title. */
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
        for (int i = 0; i < main.menuAdapter.getCount(); i++) {
            drawer.append(AppTestSupport.texts(main.menuAdapter.getView(i, null, main.menuList)));
        }
        assertTrue(drawer.toString(), drawer.toString().startsWith("Home\nWomen\nAll products\nFavourites\nNotifications\nMy account\n"));
        String fastActions = AppTestSupport.texts(main.fastActionLayout);
        assertTrue(fastActions, fastActions.startsWith("Chat with us\nFollow us\n"));

        main.menuButton.performClick();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.menuList.performItemClick(main.menuList.getAdapter().getView(1, null, null), 1, 1);
        AppTestSupport.settle(() -> true);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Women", main.titleView.getText().toString());
        assertEquals(View.GONE, main.companyIcon.getVisibility());

        EventBus.getDefault().post(new TitleChangeEvent("Dresses"));
        assertEquals("Dresses", main.titleView.getText().toString());
    }
}

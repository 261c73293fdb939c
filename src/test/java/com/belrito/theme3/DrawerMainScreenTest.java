package com.belrito.theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.AppTestSupport;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;
import f9.TitleChangeEvent;
import io.realm.Realm;
import io.swagger.client.BackendServer;
import storefrontserver.StorefrontServer;

/** J03: the drawer main screen that start-up opens: menu rows, fast actions, opening an item, the title. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMainScreenTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new ItemEventListener() {
            public void onStart() { }
            public void onDone() { }
            public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) { }
            public void onRetry() { }
            public void onStoreChoice() { }
        });
        AppTestSupport.settle(launcher::isFinishing);
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(Theme3MainActivity.class, first).setup().get();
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

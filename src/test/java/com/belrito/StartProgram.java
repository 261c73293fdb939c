package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.LiveConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import io.swagger.client.BackendServer;
import storefrontserver.StorefrontServer;

/**
 * Starts the program as a device would: the launcher activity against the backend and storefront
 * replacements. Prints what the screen shows and saves target/screenshots/start.png.
 * Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * Behind the update check (main screen, target/screenshots/main.png):
 *      mvn -q test -Dtest=StartProgram#behindTheUpdateCheck -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== Screen: " + launcher.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(launcher.getWindow().getDecorView()));
        System.out.println("== Alert: " + AppTestSupport.texts(alert.getWindow().getDecorView()).replace('\n', '|'));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(launcher.getWindow().getDecorView(), alert, "start"));
    }

    @Test
    public void behindTheUpdateCheck() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(() -> launcher.isFinishing());
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup().get();
        // The first menu item opens after the drawer's delay; its screen then loads.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> true);
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(screen.getWindow().getDecorView(), null, "main"));
    }

    /** The tab-bar theme behind the update check, after a tap on the more tab (target/screenshots/main-tabbar.png). */
    @Test
    public void tabBar() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder(),
                io.swagger.client.model.ThemeConfigDTO.NavigationTypeEnum.TAB_BAR);
        AppTestSupport.settle(() -> launcher.isFinishing());
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.belrito.theme3.activity.Theme3MainTabbarActivity screen = Robolectric.buildActivity(
                com.belrito.theme3.activity.Theme3MainTabbarActivity.class, first).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        screen.tabbar.getChildAt(screen.tabbar.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> true);
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(screen.getWindow().getDecorView(), null, "main-tabbar"));
    }
}

/*
 * Runs the app's start screens under Robolectric with native graphics so they can be looked at,
 * not asserted. Each method starts an activity, lets the main looper run, prints the visible text
 * and writes a screenshot through AppTestSupport.screenshot. start begins at the launcher and
 * stops at the first alert. behindTheUpdateCheck and tabBar build the main activity from the
 * intent AppTestSupport.openApp returns for the chosen navigation type.
 */
package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.base.activity.LiveConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * Starts the program as a device would: the launcher activity against the backend and storefront
 * replacements. Prints what the screen shows and saves target/screenshots/start.png.
 * Run: mvn -q test -Dtest=StartProgram#start -Dsurefire.failIfNoSpecifiedTests=false
 * Behind the update check (main screen with the logo, target/screenshots/main.png, then the language and
 * currency chooser, target/screenshots/languages.png): -Dtest=StartProgram#behindTheUpdateCheck; with the
 * tab-bar theme (target/screenshots/main-tabbar.png): -Dtest=StartProgram#tabBar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        AppTestSupport.reset();
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        // Start-up runs asynchronously, and the launcher's run ends at the first alert it shows.
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== Screen: " + launcher.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(launcher.getWindow().getDecorView()));
        // Newlines become "|" so the alert's texts print on one line.
        System.out.println("== Alert: " + AppTestSupport.texts(alert.getWindow().getDecorView()).replace('\n', '|'));
        // The alert goes along with the decor view because a dialog draws in its own window.
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(launcher.getWindow().getDecorView(), alert, "start"));
    }

    @Test
    public void behindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        com.belrito.theme3.activity.Theme3MainActivity screen = Robolectric.buildActivity(
                com.belrito.theme3.activity.Theme3MainActivity.class, AppTestSupport.openApp(null)).setup().get();
        // The first menu item's screen loads.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> true);
        // The backend's message shows on the main screen, and its positive button is clicked
        // before the screen is printed.
        AlertDialog message = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== Message: " + AppTestSupport.texts(message.getWindow().getDecorView()).replace('\n', '|'));
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        // Prints the stored logo URL and whether companyImage holds a drawable, which tells a
        // missing URL apart from an image that did not load.
        System.out.println("== Logo: " + app.analytics.BasketRepository.getSettings(io.realm.Realm.getDefaultInstance()).getLogoUrl()
                + (screen.companyImage.getDrawable() != null ? " (shown)" : " (not loaded)"));
        System.out.print(AppTestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(screen.getWindow().getDecorView(), null, "main"));

        // The drawer's "language, currency | change" label opens the chooser with the shop's languages.
        screen.findViewById(q9.ViewIds.currencyTv).performClick();
        // The chooser is started for a result and only recorded, so it is built from the recorded
        // intent.
        Activity chooser = Robolectric.buildActivity(com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        System.out.println("== Screen: " + chooser.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(chooser.getWindow().getDecorView()));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(chooser.getWindow().getDecorView(), null, "languages"));
    }

    /** The tab-bar theme behind the update check, after a tap on the more tab (target/screenshots/main-tabbar.png). */
    @Test
    public void tabBar() throws Exception {
        AppTestSupport.reset();
        com.belrito.theme3.activity.Theme3MainTabbarActivity screen = Robolectric.buildActivity(
                com.belrito.theme3.activity.Theme3MainTabbarActivity.class,
                AppTestSupport.openApp(io.swagger.client.model.ThemeConfigDTO.NavigationTypeEnum.TAB_BAR)).setup().get();
        // Gives the first tab's screen a second to load before the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The more tab is the tab bar's last child.
        screen.tabbar.getChildAt(screen.tabbar.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> true);
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(screen.getWindow().getDecorView()));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(screen.getWindow().getDecorView(), null, "main-tabbar"));
    }
}

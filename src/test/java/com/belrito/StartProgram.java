package com.belrito;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import io.swagger.client.BackendServer;
import storefrontserver.StorefrontServer;

/**
 * Starts the program as a device would: the launcher activity against the backend and storefront
 * replacements. Prints what the screen shows and saves target/screenshots/start.png.
 * Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        BackendServer.reset();
        StorefrontServer.reset();
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== Screen: " + launcher.getClass().getSimpleName());
        System.out.print(AppTestSupport.texts(launcher.getWindow().getDecorView()));
        System.out.println("== Alert: " + AppTestSupport.texts(alert.getWindow().getDecorView()).replace('\n', '|'));
        System.out.println("== Screenshot: " + AppTestSupport.screenshot(launcher.getWindow().getDecorView(), alert, "start"));
    }
}

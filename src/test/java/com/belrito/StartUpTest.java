/*
 * Runs the launcher activities, LiveConfigActivity and PreviewConfigActivity, against the backend
 * replacement and checks which alert start-up ends on and what its buttons start. Each test waits
 * with AppTestSupport.settle until an alert appears, reads the latest dialog from
 * ShadowAlertDialog, clicks a button and inspects the intent recorded on the application. A
 * storeToken extra of "unknown-store" makes the backend refuse the store.
 * AppTestSupport.startMainScreen stores a shop first, which adds the web-shop button to the error
 * alert. Recorder is a listener that logs start-up callbacks as strings, for tests that drive
 * start-up directly.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.PreviewConfigActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ItemEventListener;
import app.callbacks.ReviewFragmentCallback;
import app.shopify.AppInitializer;
import io.realm.Realm;

/** The launcher runs start-up against the backend replacement and stops at the gates; a failure shows the retry alert. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Activities started from the alert buttons are looked up on this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void launcherEndsAtTheForceUpdateAlertWithTheStoreLink() throws Exception {
        // With no extras, the launcher's start-up runs through to the force-update alert.
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.application_alert_message_current_version),
                shadowOf(alert).getMessage().toString());
        // The positive button opens this package's store listing as an ACTION_VIEW intent.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the looper one second so anything the click posted with a delay gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> true);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrito", store.getDataString());
    }

    @Test
    public void withoutConnectionTheRetryAlertRunsStartUpAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored before the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With a null active network, start-up sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offline = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.application_alert_message_no_internet_content),
                shadowOf(offline).getMessage().toString());
        // Connectivity comes back before the retry click, so the second run gets past the
        // connection check and reaches the version alert.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry builds a new dialog, so the wait is for the latest dialog to be a different
        // object.
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != offline);
        assertEquals(launcher.getString(R.string.application_alert_message_current_version),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRejectedStoreShowsTheErrorAlertWhoseButtonRunsStartUpAgain() throws Exception {
        // "unknown-store" is a token the backend replacement rejects.
        Intent rejected = new Intent(app, LiveConfigActivity.class).putExtra("storeToken", "unknown-store");
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, rejected).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.no_connection_500_pop_up), shadowOf(error).getMessage().toString());
        // When the store is refused, the progress bar is hidden and no access token is stored.
        assertEquals(View.INVISIBLE, launcher.progressBar.getVisibility());
        assertNull(BelritoApplication.instance.accessToken);
        // Without a stored shop, the negative web-shop button is hidden.
        assertEquals(View.GONE, error.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The retry runs start-up again with the same token, so it fails the same way and a new
        // error alert with the same message appears.
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
        assertEquals(launcher.getString(R.string.no_connection_500_pop_up),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withTheShopStoredTheErrorAlertAlsoOpensTheWebShop() throws Exception {
        // Running start-up once stores the shop settings, whose website URL the web-shop button
        // later opens.
        AppTestSupport.startMainScreen();
        // Clears the dialogs from that run so the wait below sees only this launcher's alert.
        ShadowAlertDialog.reset();
        Intent rejected = new Intent(app, LiveConfigActivity.class).putExtra("storeToken", "unknown-store");
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, rejected).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With a shop stored, the negative button is shown and labelled to open the web shop.
        assertEquals(launcher.getString(R.string.no_connection_shop_web), error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(() -> true);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(BasketRepository.getStoreSettings(Realm.getDefaultInstance()).getWebsiteUrl(), web.getDataString());
    }

    @Test
    public void thePreviewAppsPhoneLoginStartsTheReturnedStoreWhoseStartUpShowsThePreviewErrorAlert() throws Exception {
        // Without a store token, the preview launcher starts the login screen first.
        PreviewConfigActivity first = Robolectric.buildActivity(PreviewConfigActivity.class).setup().get();
        Intent loginIntent = shadowOf(first).getNextStartedActivity();
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, loginIntent).setup().get();
        login.phoneInput.setText("+905551112233");
        login.passwordInput.setText("wrong");
        // A wrong password gets an alert, and the login screen stays open.
        login.loginButton.performClick();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Wrong phone or password"));
        // Cleared so the later wait for an alert stops only on the preview start-up's alert.
        ShadowAlertDialog.reset();
        login.passwordInput.setText("belrito123");
        login.loginButton.performClick();
        // A correct phone and password finish the login screen, which starts the preview launcher
        // with the store token the login returned.
        AppTestSupport.settle(login::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(PreviewConfigActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("belrito-preview-token", started.getStringExtra("storeToken"));
        // This build is the shop's own app, so start-up authenticates the preview store as a live one and is refused.
        PreviewConfigActivity preview = Robolectric.buildActivity(PreviewConfigActivity.class, started).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(preview.getString(R.string.no_connection_500_pop_up), shadowOf(error).getMessage().toString());
        assertEquals(View.GONE, error.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
        // With the shop stored, the alert also opens the web shop.
        AppTestSupport.startMainScreen();
        Intent again = new Intent(app, PreviewConfigActivity.class).putExtra("storeToken", "belrito-preview-token");
        Robolectric.buildActivity(PreviewConfigActivity.class, again).setup();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog withShop = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        withShop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(() -> true);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(BasketRepository.getStoreSettings(Realm.getDefaultInstance()).getWebsiteUrl(), web.getDataString());
    }

    /** Records what start-up tells its listener. */
    static final class Recorder implements ItemEventListener {
        /**
         * Callbacks in call order, as "start", "done", "retry" and "store", or "failure N" with N
         * the attempt number.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last failure's callback, kept so a test can trigger the retry itself.
         */
        ReviewFragmentCallback retry;

        public void onStartUp() { events.add("start"); }
        public void onDone() { events.add("done"); }
        public void onFailure(AppInitializer context, Exception e, int attempt, ReviewFragmentCallback callback) {
            events.add("failure " + attempt);
            retry = callback;
        }
        public void onRetry() { events.add("retry"); }
        public void onStoreChoice() { events.add("store"); }
    }

    @Test
    public void aFailedStartUpFallsBackToTheCachedInitialData() throws Exception {
        // A first, successful run reaches the version alert and leaves its initial data cached.
        Robolectric.buildActivity(LiveConfigActivity.class).setup();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cleared so the next wait sees only the second launcher's alert.
        ShadowAlertDialog.reset();
        Intent rejected = new Intent(app, LiveConfigActivity.class).putExtra("storeToken", "unknown-store");
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class, rejected).setup().get();
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The rejected store does not end on the error alert. Start-up falls back to the first
        // run's cached data and reaches the version alert again.
        assertEquals(launcher.getString(R.string.application_alert_message_current_version),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

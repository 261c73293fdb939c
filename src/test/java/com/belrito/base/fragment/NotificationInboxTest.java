/*
 * Tests the drawer's notification inbox and the push message service against an in-process backend
 * server. Each test resets the stores and opens the main screen; the inbox tests tap the drawer's
 * Notifications row and read the list, while the push test drives FirebaseMessageService directly.
 * The marked helper asks the backend, not the screen, whether a notification's read or delivered
 * flag is set, so each check confirms what the app reported to the server. Shown dates are rebuilt
 * with shown() so expected text matches the app's own date formatting.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.service.FirebaseMessageService;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import io.swagger.client.BackendServer;

/** The drawer's Notifications shows the backend's inbox newest first, a tap marks one read; a push token is registered, a push marked delivered. */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {
    /**
     * Opened fresh before every test, after the stores are reset.
     */
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.settle(() -> true);
    }

    /** The backend's date as the app writes dates. */
    static String shown(String iso) {
        // Uses the JVM's default time zone and the root locale; an instant at 08:00 UTC under a
        // UTC default prints 08:00:00.000+0000.
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", java.util.Locale.ROOT).format(java.util.Date.from(java.time.Instant.parse(iso)));
    }

    @Test
    public void notificationsShowsTheInboxAndATapMarksItRead() throws Exception {
        AppTestSupport.tapDrawerRow(main, "Notifications");
        // The list view appears only after the fragment is shown, so the null check comes before
        // the row count.
        AppTestSupport.settle(() -> main.findViewById(R.id.notificationList) != null
                && ((RecyclerView) main.findViewById(R.id.notificationList)).getChildCount() == 2);
        RecyclerView list = main.findViewById(R.id.notificationList);
        // Newest first: the sale precedes the welcome. Each row contributes its title, message and
        // formatted date, one line each.
        assertEquals("Weekend sale\n20% off all dresses\n" + shown("2026-12-12T10:00:00Z") + "\n"
                + "Welcome\nThanks for installing Belrito\n" + shown("2026-12-01T08:00:00Z") + "\n", AppTestSupport.texts(list));

        list.getChildAt(1).performClick();
        // The backend index matches the list position, since both are newest first; tapping the
        // welcome row marks only it.
        AppTestSupport.settle(() -> marked(1, "read"));
        assertFalse(marked(0, "read"));
        // A plain text notification leaves the inbox on screen.
        assertTrue(main.findViewById(R.id.notificationList) != null);

        // The sale notification names the Women collection (4001): a tap opens its products in place of the inbox.
        list.getChildAt(0).performClick();
        AppTestSupport.settle(() -> marked(0, "read"));
        AppTestSupport.settle(() -> main.findViewById(R.id.recyclerView) != null
                && AppTestSupport.texts(main.findViewById(R.id.recyclerView)).contains("Summer Dress"));
        // The inbox is replaced, not stacked: its list is gone.
        assertNull(main.findViewById(R.id.notificationList));
        assertEquals("Women", main.titleView.getText().toString());
        main.backButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back returns to the inbox, restoring its title.
        assertEquals("Notifications", main.titleView.getText().toString());
    }

    /** An inbox request that fails (an expired session) ends its loading, so the next one asks again. */
    @Test
    public void aFailedInboxRequestLetsTheNextOneAskAgain() throws Exception {
        String token = BelritoApplication.instance.accessToken;
        // An unknown token makes the inbox request fail.
        BelritoApplication.instance.accessToken = "expired";
        AppTestSupport.tapDrawerRow(main, "Notifications");
        RecyclerView list = main.findViewById(R.id.notificationList);
        // The fragment is reached through the adapter's field to watch its loading flag.
        CommonNotificationFragment inbox = ((com.belrito.base.adapter.NotificationAdapter) list.getAdapter()).fragment;
        // A failed request must still clear loading; otherwise loadMore would see a load in
        // progress and not ask again.
        AppTestSupport.settle(() -> !inbox.loading);
        BelritoApplication.instance.accessToken = token;
        // With the real token restored, this second request is expected to fill both rows.
        inbox.loadMore();
        AppTestSupport.settle(() -> list.getChildCount() == 2);
    }

    @Test
    public void aNewPushTokenIsRegisteredAndAPushIsMarkedDeliveredAndOpensTheApp() throws Exception {
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onNewToken("fcm-token-1");
        // The new token has to reach the backend's registration.
        AppTestSupport.settle(() -> BackendServer.isRegistered("fcm-token-1"));

        service.onMessageReceived(new RemoteMessage.Builder("belrito").setData(Map.of("notificationId", "n2",
                "title", "Weekend sale", "message", "20% off all dresses", "type", "CATEGORY", "id", "4001")).build());
        AppTestSupport.settle(() -> marked(0, "delivered"));
        // Delivered is separate from read: receiving a push sets only the first.
        assertFalse(marked(0, "read"));
        // A later push gets its own tap intent: the first one still opens with its own id.
        service.onMessageReceived(new RemoteMessage.Builder("belrito").setData(Map.of("notificationId", "n1",
                "title", "Welcome", "message", "Thanks for installing Belrito", "type", "TEXT")).build());
        AppTestSupport.settle(() -> marked(1, "delivered"));
        List<Notification> all = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        // The shadow manager's order is not relied on; the sale notification is picked by its
        // title.
        Notification shown = "Weekend sale".equals(shadowOf(all.get(0)).getContentTitle().toString()) ? all.get(0) : all.get(1);
        assertEquals("Weekend sale", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LiveConfigActivity.class.getName(), open.getComponent().getClassName());
        // A CATEGORY push carries its id into the tap intent as categoryId.
        assertEquals("4001", open.getStringExtra("categoryId"));
        assertEquals("n2", open.getStringExtra("notificationId"));
        // The welcome push's intent keeps n1, so the later push did not overwrite the sale's
        // extras.
        assertEquals("n1", shadowOf((shown == all.get(0) ? all.get(1) : all.get(0)).contentIntent).getSavedIntent().getStringExtra("notificationId"));
    }

    /** Whether the backend's inbox (newest first) answers its i-th notification with the flag (read, delivered) set. */
    private static boolean marked(int i, String flag) {
        try {
            // Serializes the first page (ten results) to a JSON tree to read the flag by name.
            return new Gson().toJsonTree(BackendServer.notifications(BelritoApplication.instance.accessToken, 0, 10).getResults())
                    .getAsJsonArray().get(i).getAsJsonObject().get(flag).getAsBoolean();
        } catch (Exception e) {
            // Any failure, including an index past the results, surfaces as an AssertionError
            // carrying its cause.
            throw new AssertionError(e);
        }
    }
}

/*
 * Drives the drawer main screen under Robolectric to check the chat, the loyalty screen and a
 * phone quick action against the in-process BackendServer. Each test starts from what
 * AppTestSupport.reset and startMainScreen build, so the tests share no state. Robolectric only
 * records the activities the app starts and does not launch them. Each test reads the started
 * intent from a shadow's queue and builds that activity itself with Robolectric.buildActivity.
 * Asynchronous loads are awaited with AppTestSupport.settle and a condition on the state the test
 * needs next.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChatActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;


import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ShopUtils;
import e9.ChatMessage;
import io.swagger.client.BackendServer;

/** A phone quick action asks, then dials the shop; signed in, the chat button shows the backend's chat of this visitor and sends to it (a refused send is shown), a product message opens its product; the drawer's Rewards (LOYALTY) loads LoyaltyLion, on in the shop's integrations, with the backend's credentials. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndLoyaltyTest {
    /**
     * The main screen, built fresh before each test; the chat and loyalty tests reach their
     * screens through it.
     */
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        // Reset runs before the main screen starts, so the screen begins from AppTestSupport's
        // base state and not from whatever an earlier test left.
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        // The condition holds at once, so settle waits here for no particular result.
        AppTestSupport.settle(() -> true);
    }

    @Test
    public void theChatShowsTheVisitorsMessagesAndSendsANewOne() throws Exception {
        // Signing in comes first because the backend lookup below uses Jane's access token and
        // email. The email field is hidden only in this signed-in case; the guest test types one.
        AppTestSupport.signInJane();
        main.chatButton.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonChatActivity.class.getName(), intent.getComponent().getClassName());
        // The result is typed as MessageScreenActivity, so CommonChatActivity must be one.
        // Building it from the captured intent keeps whatever the chat button put in it.
        MessageScreenActivity chat = Robolectric.buildActivity(CommonChatActivity.class, intent).setup().get();
        // Two items are the backend's seeded conversation: the product question first, then the
        // shop's answer.
        AppTestSupport.settle(() -> chat.adapter.getItemCount() == 2);
        ChatMessage product = chat.adapter.items.get(0);
        assertEquals("Is this dress available in M?", product.text);
        assertEquals("gid://shopify/Product/8001001", product.productId);
        assertEquals(View.GONE, chat.emailInput.getVisibility());
        assertEquals("Yes, M is in stock.", chat.adapter.items.get(1).text);

        chat.messageInput.setText("Is it also in L?");
        chat.findViewById(R.id.sendButton).performClick();
        AppTestSupport.settle(() -> chat.adapter.getItemCount() == 3);
        assertEquals("Is it also in L?", chat.adapter.items.get(2).text);
        assertEquals("Jane", chat.adapter.items.get(2).senderName);
        // Three messages in the first chat's b() list show the send reached the backend, not only
        // the local adapter.
        assertEquals(3, BackendServer.chats(BelritoApplication.instance.accessToken, null, "jane@example.com").get(0).b().size());

        // The product message asks first; its OK opens the product once the alert has closed.
        ((RecyclerView) chat.findViewById(R.id.messageList)).getChildAt(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.alertPositiveButton).performClick();
        assertFalse(ask.isShowing());
        // The product starts only after the alert has closed, so the looper clock is moved on half
        // a second before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected class comes from ShopUtils.getActivityClass, so the test follows whichever
        // screen productDetail maps to.
        assertEquals(ShopUtils.getActivityClass("productDetail", true).getName(), opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/8001001", opened.getStringExtra("productId"));

        // A send the backend refuses is shown as the app's error; the message stays to send again.
        BelritoApplication.instance.accessToken = "expired";
        chat.messageInput.setText("Anyone there?");
        chat.findViewById(R.id.sendButton).performClick();
        // The error alert appears only after the refused request returns, so settle waits for one
        // to exist before its message is compared.
        AppTestSupport.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(chat.getString(R.string.ann_error_has_occured), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Anyone there?", chat.messageInput.getText().toString());
        // Back must finish the chat screen, not merely hide it.
        chat.findViewById(R.id.backBtn).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aGuestWithoutAValidEmailSeesTheErrorAndNothingIsSent() throws Exception {
        // Built with no intent and no sign-in, so the chat runs as a guest who must type a name
        // and an email.
        MessageScreenActivity chat = Robolectric.buildActivity(MessageScreenActivity.class).setup().get();
        chat.nameInput.setText("Guest");
        chat.emailInput.setText("not-an-email");
        chat.messageInput.setText("Hello");
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals(View.VISIBLE, chat.emailError.getVisibility());
        assertEquals(1, BackendServer.chats(BelritoApplication.instance.accessToken, null, "jane@example.com").size());
    }

    @Test
    public void theLoyaltyMenuLoadsLoyaltyLionWithTheBackendsCredentials() throws Exception {
        AppTestSupport.signInJane();
        // The Rewards row only starts CommonLoyaltyActivity; the test then builds that activity
        // from the captured intent.
        AppTestSupport.tapDrawerRow(main, "Rewards");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonLoyaltyActivity.class.getName(), intent.getComponent().getClassName());
        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class, intent).setup().get();
        ViewGroup container = loyalty.findViewById(R.id.loyaltyContainer);
        // Waits for two things: the container holding its single WebView, and that view having
        // HTML loaded with a base URL.
        AppTestSupport.settle(() -> container.getChildCount() == 1 && shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL();
        // The page is loaded as inline HTML with the shop's storefront as its base URL.
        assertEquals("https://belrito.myshopify.com", loaded.baseUrl);
        // The secret is checked on the application only; it is not looked for in the page.
        assertEquals("lion-belrito-secret", BelritoApplication.instance.loyaltySecret);
        // The token and the signed-in email must both be written into the page's script as
        // single-quoted strings.
        assertTrue(loaded.data.contains("token:'" + BelritoApplication.instance.loyaltyToken + "'"));
        assertTrue(loaded.data.contains("email:'jane@example.com'"));
    }

    @Test
    public void aPhoneQuickActionAsksThenDialsTheShop() throws Exception {
        // No sign-in is needed for the phone quick action.
        main.findViewById(q9.ViewIds.secondarySocialTv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to call +905551112233?", ((android.widget.TextView) ask.findViewById(R.id.alertMessage)).getText().toString());
        // Cancelling closes the alert without dialling, and the second tap below shows the action
        // can ask again.
        ask.findViewById(R.id.alertNegativeButton).performClick();
        assertFalse(ask.isShowing());

        main.findViewById(q9.ViewIds.secondarySocialTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        // As with the product, the dial intent starts after a delay, so the looper clock moves on
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+905551112233", dial.getDataString());
        // The tracker keeps each sent event as a list, here event, quick_action, PHONE, ANDROID
        // and a null last value.
        assertTrue(app.analytics.AnalyticsTracker.getInstance().sent.contains(java.util.Arrays.asList("event", "quick_action", "PHONE", "ANDROID", null)));
    }
}

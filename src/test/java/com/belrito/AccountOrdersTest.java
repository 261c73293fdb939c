/*
 * Robolectric tests of the account area: profile, orders, order detail, tracking, profile editing,
 * sign out, policies, account deletion and reorder. Setup resets the app and starts the main
 * screen. Tests sign in the test customer through AppTestSupport, open screens from the drawer,
 * and build each started activity from its intent. withText finds menu rows by their visible
 * string, and openOrders bundles the steps that lead to the order list. Results are checked
 * against the user stored in Realm, the application's cart and login state, and direct queries to
 * the storefront server.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belrito.AppTestSupport.nextStarted;
import static com.belrito.AppTestSupport.signInJane;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import io.realm.Realm;
import storefrontserver.StorefrontServer;

/** Signed in, My account shows jane's profile menu, her orders with totals, an order's lines; edit profile and change email save; sign out, or deleting the account (confirmed; without in-app deletion a request message), clears her. */
@RunWith(RobolectricTestRunner.class)
public class AccountOrdersTest {
    /**
     * The main screen, rebuilt for every test.
     */
    Theme3MainActivity main;

    @Before
    public void openTheMainScreen() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string.
     * contentEquals compares characters only, so styled text still matches. Returns null when no
     * view in the subtree matches.
     */
    static View withText(View view, String text) {
        // The view is checked before its children, so an outer match wins over an inner one.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // For a view that is not a group, the loop condition is false at once and no child is
        // searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void myAccountShowsJanesProfileOrdersAndAnOrdersLinesAndSignOutClearsHer() throws Exception {
        // The customer is signed in first, so My account shows the profile instead of starting
        // login.
        signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        View screen = main.findViewById(w8.ContainerIds.container);
        String profile = AppTestSupport.texts(screen);
        // Both the name and the email must appear somewhere in the screen's text.
        assertTrue(profile, profile.contains("Jane Doe") && profile.contains("jane@example.com"));

        // The orders row starts a profile detail activity, which is then built from that intent.
        withText(screen, main.getString(R.string.profile_menu_orders)).performClick();
        Intent orders = nextStarted();
        assertEquals(CommonProfileDetailActivity.class.getName(), orders.getComponent().getClassName());
        CommonProfileDetailActivity detail = Robolectric.buildActivity(CommonProfileDetailActivity.class, orders).setup().get();
        RecyclerView list = detail.findViewById(R.id.orderList);
        // The adapter is only set once orders arrive, so its presence marks the load as done.
        AppTestSupport.settle(() -> list.getAdapter() != null);
        // The signed-in customer has exactly one order, #1001, totalling 42.80 USD.
        assertEquals(1, list.getAdapter().getItemCount());
        String rows = AppTestSupport.texts(list);
        assertTrue(rows, rows.contains("#1001") && rows.contains("42.80 USD"));

        // Tapping the order row opens the order detail.
        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(CommonOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        CommonOrderDetailActivity order = Robolectric.buildActivity(CommonOrderDetailActivity.class, open).setup().get();
        LinearLayout lines = order.findViewById(R.id.orderDetailLines);
        String shown = AppTestSupport.texts(lines);
        // Two lines, each shown as quantity x title, two spaces, then the line total and currency.
        assertEquals(2, lines.getChildCount());
        assertTrue(shown, shown.contains("1 x Classic Tee  20.00 USD") && shown.contains("1 x Wool Scarf  15.00 USD"));
        lines.getChildAt(0).performClick();
        // Tapping a line shows a loading dialog, which is captured before the product screen
        // starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        // peekNextStartedActivity looks without consuming, so nextStarted below still receives the
        // intent.
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent product = nextStarted();
        // The expected screen class is whatever ShopUtils maps productDetail to.
        assertEquals(ShopUtils.getActivityClass("productDetail", true).getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", product.getStringExtra("productId"));
        // The loading dialog must be dismissed once the product screen has started.
        assertFalse(loading.isShowing());
        // Track opens the tracking page, which must load the shipment's tracking address.
        order.findViewById(R.id.orderDetailTrack).performClick();
        CommonOrderTrackInfoActivity track = Robolectric.buildActivity(CommonOrderTrackInfoActivity.class, nextStarted()).setup().get();
        assertEquals("https://demo-shop.example/track/1Z999", shadowOf(track.webView).getLastLoadedUrl());
        // Each back button finishes its own activity, first tracking, then the order.
        track.findViewById(R.id.trackBackButton).performClick();
        assertTrue(track.isFinishing());
        order.findViewById(R.id.orderDetailBackButton).performClick();
        assertTrue(order.isFinishing());

        // Edit profile also opens a profile detail activity, built from its own intent.
        withText(screen, main.getString(R.string.profile_menu_edit_profile)).performClick();
        CommonProfileDetailActivity edit = Robolectric.buildActivity(CommonProfileDetailActivity.class, nextStarted()).setup().get();
        // The phone country code is shown as +1.
        assertEquals("+1", ((TextView) edit.findViewById(R.id.phoneCountryCode)).getText().toString());
        ((TextView) edit.findViewById(R.id.firstNameInput)).setText("");
        edit.findViewById(R.id.saveProfileButton).performClick();
        // Saving with an empty first name must fail and turn the first name label red.
        assertEquals(Color.RED, ((TextView) edit.findViewById(R.id.firstNameLabel)).getCurrentTextColor());
        ((TextView) edit.findViewById(R.id.firstNameInput)).setText("Jane");
        ((TextView) edit.findViewById(R.id.lastNameInput)).setText("Smith");
        // With the first name restored and a new last name, the save succeeds and the screen
        // finishes.
        edit.findViewById(R.id.saveProfileButton).performClick();
        AppTestSupport.settle(edit::isFinishing);
        // The stored phone joins the +1 code and the local number with no separator.
        assertEquals("+15555550100", BasketRepository.getUser(Realm.getDefaultInstance()).phone);
        ((TextView) edit.findViewById(R.id.emailInput)).setText("jane.smith@example.com");
        // Changing the email is a separate action, so the wait ends when the stored user has the
        // new email.
        edit.findViewById(R.id.changeEmailButton).performClick();
        AppTestSupport.settle(() -> "jane.smith@example.com".equals(BasketRepository.getUser(Realm.getDefaultInstance()).email));
        // The last name saved earlier is still stored after the email change.
        assertEquals("Smith", BasketRepository.getUser(Realm.getDefaultInstance()).lastName);

        // The token is read before sign out, so the server can be asked below whether it still
        // renews it.
        String token = BasketRepository.getUser(Realm.getDefaultInstance()).accessToken;
        // A cart line is added so the test can see sign out empty the cart.
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 1);
        withText(screen, main.getString(R.string.menu_title_logout)).performClick();
        // Sign out removes the stored user at once, with no wait needed.
        assertNull(BasketRepository.getUser(Realm.getDefaultInstance()));
        assertFalse(BelritoApplication.instance.loggedIn);
        // The login screen starts after sign out.
        assertEquals(CommonLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The cart empties later than sign out, so it is awaited.
        AppTestSupport.settle(() -> BelritoApplication.instance.getCartVariants().isEmpty());
        // A raw renew mutation with the old token must return a null access token, so the server
        // no longer accepts that token.
        String renewed = StorefrontServer.execute("mutation { customerAccessTokenRenew(customerAccessToken: \"" + token + "\") "
                + "{ customerAccessToken { accessToken } } }");
        assertTrue(renewed, renewed.contains("\"customerAccessToken\":null"));
    }

    /** My account's shop policies: the storefront's policies, each title with its text; back closes them. */
    @Test
    public void myAccountShowsTheShopsPolicies() throws Exception {
        signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        withText(main.findViewById(w8.ContainerIds.container), main.getString(R.string.profile_menu_policies)).performClick();
        com.belrito.base.activity.CommonPolicyInfoActivity policies = Robolectric.buildActivity(
                com.belrito.base.activity.CommonPolicyInfoActivity.class, nextStarted()).setup().get();
        // Policies load asynchronously, and the list is expected to reach eight children.
        AppTestSupport.settle(() -> policies.policyList.getChildCount() == 8);
        String shown = AppTestSupport.texts(policies.policyList);
        // Each policy shows its title followed by its text.
        assertTrue(shown, shown.startsWith("Privacy Policy\nWe keep your data private.") && shown.contains("Terms of Service\nBe nice."));
        // The back button finishes the policies screen.
        policies.findViewById(R.id.policyBackButton).performClick();
        assertTrue(policies.isFinishing());
    }

    /** With Weglot on and its orders setting, the orders' line titles come in the device language (OrderJsonCallback) and the order shows them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "de")
    public void withWeglotOnAnOrdersLinesShowInTheDeviceLanguage() throws Exception {
        // Requests to the shop host go to a local translation server for this test.
        ShopUtils.hostOverride = translationserver.TranslationServer.start();
        // Weglot gets an API key and has orders set to true.
        FeatureFlags.integrations.put("weglot", java.util.Map.of("apiKey", "wg_test_key", "orders", "true"));
        try {
            openOrders().getChildAt(0).performClick();
            CommonOrderDetailActivity order = Robolectric.buildActivity(CommonOrderDetailActivity.class, nextStarted()).setup().get();
            String shown = AppTestSupport.texts(order.findViewById(R.id.orderDetailLines));
            // The line title arrives translated, because the device locale is de.
            assertTrue(shown, shown.contains("1 x Klassisches T-Shirt  20.00 USD"));
        } finally {
            // The override is cleared in finally, so later tests use the normal host even if an
            // assertion fails.
            ShopUtils.hostOverride = null;
        }
    }

    /**
     * With nobody signed in, both rows lead to the login screen.
     */
    @Test
    public void withNobodySignedInMyAccountAndMyOrdersLeadToLogin() {
        AppTestSupport.tapDrawerRow(main, "My account");
        assertEquals(CommonLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppTestSupport.tapDrawerRow(main, "My orders");
        Intent login = nextStarted();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries from=order when it was opened from My orders.
        assertEquals("order", login.getStringExtra("from"));
    }

    @Test
    public void deletingTheAccountIsConfirmedThenDoneByTheBackendAndSignsHerOut() throws Exception {
        signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        // The delete row is kept so it can be tapped twice.
        View deleteItem = withText(main.findViewById(w8.ContainerIds.container), main.getString(R.string.profile_menu_delete_account));
        deleteItem.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A confirmation dialog with this title appears first.
        assertEquals("DELETE ACCOUNT", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        // Cancelling closes the dialog and keeps the customer signed in.
        confirm.findViewById(R.id.alertNegativeButton).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(BelritoApplication.instance.loggedIn);

        deleteItem.performClick();
        // Confirming starts the deletion, and the wait ends when the stored user is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
        AppTestSupport.settle(() -> BasketRepository.getUser(Realm.getDefaultInstance()) == null);
        assertFalse(BelritoApplication.instance.loggedIn);
        // A success message follows in an alert.
        assertEquals(main.getString(R.string.account_deletion_alert_message_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withoutInAppDeletionTheAccountItemWritesADeletionRequest() throws Exception {
        // Removing the accountdeletion integration turns in-app deletion off.
        FeatureFlags.integrations.remove("accountdeletion");
        signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        withText(main.findViewById(w8.ContainerIds.container), main.getString(R.string.profile_menu_delete_account)).performClick();
        // Instead, the row opens a message screen filled in with the deletion request text.
        Intent request = nextStarted();
        assertEquals(MessageScreenActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(main.getString(R.string.message_account_delete_body), request.getStringExtra("content"));
        // No deletion happens, so the customer stays signed in.
        assertTrue(BelritoApplication.instance.loggedIn);
    }

    /** Opens My account's orders; the list's first row. */
    RecyclerView openOrders() throws Exception {
        signInJane();
        AppTestSupport.tapDrawerRow(main, "My account");
        withText(main.findViewById(w8.ContainerIds.container), main.getString(R.string.profile_menu_orders)).performClick();
        CommonProfileDetailActivity detail = Robolectric.buildActivity(CommonProfileDetailActivity.class, nextStarted()).setup().get();
        RecyclerView list = detail.findViewById(R.id.orderList);
        // Waits until the adapter exists and exactly one row is laid out, so callers can take
        // getChildAt(0).
        AppTestSupport.settle(() -> list.getAdapter() != null && list.getChildCount() == 1);
        return list;
    }

    @Test
    public void anOrderRowTracksItsShipmentAndReorderRefillsTheBasketWithItsLines() throws Exception {
        // Two of variant 301 go into the cart first; the reorder must replace them.
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/301", 2);
        RecyclerView list = openOrders();
        // The row's track button starts the tracking screen and passes the tracking address as an
        // extra.
        list.getChildAt(0).findViewById(R.id.orderTrack).performClick();
        Intent track = nextStarted();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("https://demo-shop.example/track/1Z999", track.getStringExtra("trackingUrl"));
        // Reorder refills the cart and then starts the basket screen, which is awaited through
        // peek.
        list.getChildAt(0).findViewById(R.id.orderReorder).performClick();
        AppTestSupport.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ShopUtils.getActivityClass("basket", false).getName(), nextStarted().getComponent().getClassName());
        // The cart holds exactly the order's variants, one of each, and variant 301 is gone.
        assertEquals(java.util.Map.of("gid://shopify/ProductVariant/101", 1, "gid://shopify/ProductVariant/501", 1), BelritoApplication.instance.getCartVariants());
        // Two basket items, one for each order line.
        assertEquals(2, BasketRepository.getBasketItems().size());
        // The progress view next to the list is hidden once reorder finishes.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.orderProgress).getVisibility());
        // An analytics record with the order number and the reorder action must have been sent.
        assertTrue(app.analytics.AnalyticsTracker.getInstance().sent.contains(java.util.Arrays.asList("orderActionRecord", "1001", "order_reorder")));
    }
}

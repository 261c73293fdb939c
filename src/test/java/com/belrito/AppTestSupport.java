/*
 * Holds the helpers the tests use to drive the app the way a user would. reset() gives each test
 * fresh server replacements, an empty Realm and a new event bus. openApp() and
 * behindTheUpdateCheck() run start-up past the update check, and startMainScreen() builds the main
 * screen from that start-up's intent and keeps it in main. The navigation helpers tap real views,
 * take the intent the app started through nextStarted(), and build the next activity from it.
 * settle() then idles the main looper until that screen's background answers arrive, and texts()
 * reads a view tree as the lines the tests compare.
 */
package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import com.belrito.base.activity.LiveConfigActivity;

import app.analytics.CommonFunctions;
import app.analytics.ImageUrlResolver;
import app.analytics.ItemEventListener;
import app.shopify.AppInitializer;
import io.realm.Realm;
import io.swagger.client.BackendServer;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/** Test and start-harness support: waits for start-up's background answers, reads and saves the screen. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The main screen startMainScreen started last (signInJane reaches the login screen from it). */
    static com.belrito.theme3.activity.Theme3MainActivity main;

    /** Runs the main looper until the condition holds; the clients answer on background threads. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper, checks the condition, then sleeps 20 ms. That gives at most
        // about 750 rounds in 15 s, and the condition is checked at least once after an idle.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The same message is used for every caller, not only start-up.
        throw new AssertionError("start-up did not settle");
    }

    /** A fresh install against fresh servers: the backend and storefront replacements reset, Realm empty, no integration on. */
    public static void reset() {
        app.models.FeatureFlags.integrations.clear();
        BackendServer.reset();
        storefrontserver.StorefrontServer.reset();
        // A new event bus, so screens an earlier test left started no longer hear this test's events.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // The greenrobot EventBus builds a new default instance on the next getDefault() once
            // this static field is null.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // deleteAll must run inside a write transaction; it empties every Realm table, including
        // AppConfig, which start-up stores again.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Begins behind the update check and starts the main screen that openApp() asks for; the user
     * closes the backend's message that pops up on it (later dialogs are the caller's).
     */
    public static com.belrito.theme3.activity.Theme3MainActivity startMainScreen() throws Exception {
        main = org.robolectric.Robolectric.buildActivity(
                com.belrito.theme3.activity.Theme3MainActivity.class, openApp(null)).setup().get();
        // The 100 ms of idling lets the backend's message dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.app.AlertDialog message = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (message != null) {
            message.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Clearing the shadow dialog records makes getLatestAlertDialog() in later steps return
        // only dialogs opened after this point.
        ShadowAlertDialog.reset();
        org.robolectric.shadows.ShadowDialog.reset();
        return main;
    }

    /**
     * Begins behind the update check with the shop's theme set to the given navigation type (null: as the
     * backend data says); the screen openApp() starts.
     */
    public static android.content.Intent openApp(ThemeConfigDTO.NavigationTypeEnum navigationType) throws Exception {
        // A plain Activity takes the branch of behindTheUpdateCheck that authenticates against the
        // backend replacement.
        android.app.Activity launcher = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        behindTheUpdateCheck(launcher, new StartUpTest.Recorder(), navigationType);
        // The launcher finishes once start-up has opened its next screen, and that screen's intent
        // is returned.
        settle(launcher::isFinishing);
        return nextStarted();
    }

    /** Taps the drawer row with this title, as a user does, and waits out the drawer's close delay. */
    public static void tapDrawerRow(com.belrito.theme3.activity.Theme3MainActivity main, String title) {
        int row = 0;
        while (!texts(main.menuAdapter.getView(row, null, main.menuList)).equals(title + "\n")) row++;
        main.menuList.performItemClick(main.menuList.getAdapter().getView(row, null, null), row, row);
        // One second covers the drawer's close delay before the chosen screen is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Behind the update check: the main screen with its "All products" menu item open, the catalogue listed. */
    public static com.belrito.theme3.activity.Theme3MainActivity productList() throws Exception {
        com.belrito.theme3.activity.Theme3MainActivity main = startMainScreen();
        tapDrawerRow(main, "All products");
        // "Classic Tee" showing is the sign that the catalogue has loaded.
        settle(() -> cell(main.findViewById(R.id.recyclerView), "Classic Tee") != null);
        return main;
    }

    /** A tap on the product's cell in the list fetches the product, then opens its screen, as a customer reaches it. */
    public static com.belrito.theme3.activity.Theme3ProductDetailActivity openProduct(com.belrito.theme3.activity.Theme3MainActivity main, String title) throws Exception {
        // The queue of started intents is drained, so the intent taken next is the one the cell
        // tap starts.
        while (nextStarted() != null) {
            // what was opened before
        }
        cell(main.findViewById(R.id.recyclerView), title).performClick();
        // peek does not consume the intent; nextStarted() below takes it.
        settle(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return showProduct(nextStarted());
    }

    /** The product screen this intent opens, once its description shows (after the info tabs' fetches), so none of its work runs into the next test's fresh stores. */
    public static com.belrito.theme3.activity.Theme3ProductDetailActivity showProduct(android.content.Intent opened) throws Exception {
        com.belrito.theme3.activity.Theme3ProductDetailActivity screen = (com.belrito.theme3.activity.Theme3ProductDetailActivity)
                org.robolectric.Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(android.app.Activity.class), opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Waits until the first info tab is a WebView that has been given HTML, meaning the tab
        // fetches have answered.
        settle(() -> screen.productInfoTabs.getChildAt(0) instanceof android.webkit.WebView
                && shadowOf((android.webkit.WebView) screen.productInfoTabs.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        return screen;
    }

    public static com.belrito.theme3.activity.Theme3ProductDetailActivity openProduct(String title) throws Exception {
        return openProduct(productList(), title);
    }

    /** The next screen the app started (null when none). */
    public static android.content.Intent nextStarted() {
        // Consumes the intent, so a second call returns the next one, or null.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View cell(androidx.recyclerview.widget.RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, matched by their itemTitleTv text in full.
            TextView name = list.getChildAt(i).findViewById(R.id.itemTitleTv);
            if (name != null && title.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The basket's checkout button: with the shop's payment options, its sheet asks for one; the card is chosen and entered. */
    public static void checkout(com.belrito.base.activity.CommonBasketActivity basket) {
        basket.checkoutButton.performClick();
        // Idling lets the payment option sheet attach its view before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (basket.paymentOptionSheet != null && basket.paymentOptionSheet.getView() != null) {
            ((ViewGroup) basket.paymentOptionSheet.getView()).getChildAt(0).performClick();
            enterCard(basket);
        }
    }

    /** The payment sheet's card form: a test card that passes its checks, then its continue button. */
    public static void enterCard(com.belrito.base.activity.CommonBasketActivity basket) {
        com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment card = (com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment) basket.paymentOptionSheet;
        card.cardNumber.setText("4242 4242 4242 4242");
        card.cardName.setText("Ada Lovelace");
        // The expiry is December of next year as two digits: a current year ending in 99 gives (99
        // + 1) % 100 = 0, written "12/00".
        card.cardExpiry.setText(String.format("12/%02d", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) % 100));
        card.cardCvv.setText("123");
        // The list's last child is taken as its continue button.
        card.list.getChildAt(card.list.getChildCount() - 1).performClick();
    }

    /**
     * Behind the update check, the product added on its own screen (its option values tapped, + up to the quantity);
     * the main screen's cart button opens the loaded basket.
     */
    public static com.belrito.base.activity.CommonBasketActivity basketWith(String title, int quantity, String... options) throws Exception {
        reset();
        // The cart lives on the application instance, which reset() leaves alone, so it is emptied
        // here.
        BelritoApplication.instance.getCartVariants().clear();
        com.belrito.theme3.activity.Theme3MainActivity main = productList();
        com.belrito.theme3.activity.Theme3ProductDetailActivity screen = openProduct(main, title);
        // Each option must be found and tapped; the assertion names the option that was missing.
        for (String option : options) org.junit.Assert.assertTrue(option, tapOption(screen.variantLayout, option));
        // The count starts at 1, so quantity 3 taps + twice, and quantity 0 or 1 taps none.
        for (int i = 1; i < quantity; i++) screen.findViewById(R.id.plus).performClick();
        screen.addToCartText.performClick();
        return openBasket(main);
    }

    /**
     * Searches the tree depth first. Only children of a variantInfoRv view are matched, and only
     * one whose visible texts are exactly the value; the result of the first matching click is
     * returned.
     */
    static boolean tapOption(View view, String value) {
        if (view.getId() == R.id.variantInfoRv) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (texts(((ViewGroup) view).getChildAt(i)).equals(value + "\n")) return ((ViewGroup) view).getChildAt(i).performClick();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapOption(((ViewGroup) view).getChildAt(i), value)) return true;
            }
        }
        return false;
    }

    /** The main screen's cart button opens the basket; it loads. */
    public static com.belrito.base.activity.CommonBasketActivity openBasket(com.belrito.theme3.activity.Theme3MainActivity main) throws Exception {
        main.cartButton.performClick();
        android.content.Intent intent = shadowOf(main).getNextStartedActivity();
        // The cart button must open the basket itself.
        org.junit.Assert.assertEquals(com.belrito.base.activity.CommonBasketActivity.class.getName(), intent.getComponent().getClassName());
        com.belrito.base.activity.CommonBasketActivity basket = org.robolectric.Robolectric.buildActivity(
                com.belrito.base.activity.CommonBasketActivity.class, intent).setup().get();
        // The hidden progress layout marks the basket as loaded.
        settle(() -> basket.progressLayout.getVisibility() == View.GONE);
        return basket;
    }

    /** The basket's checkout button, the card entered: the native checkout screen it opens, on its shipping step. */
    public static org.robolectric.android.controller.ActivityController<com.belrito.base.activity.CommonCheckoutActivity> openCheckout(
            com.belrito.base.activity.CommonBasketActivity basket) throws Exception {
        // The activity is built from the basket's own started intent, not the application's, after
        // the card has been entered.
        checkout(basket);
        settle(() -> shadowOf(basket).peekNextStartedActivity() != null);
        return org.robolectric.Robolectric.buildActivity(com.belrito.base.activity.CommonCheckoutActivity.class,
                shadowOf(basket).getNextStartedActivity()).setup();
    }

    /** Signs jane in as a customer does: the main screen's My account opens the login screen, where her email and password sign her in. */
    public static void signInJane() throws Exception {
        while (nextStarted() != null) {
            // what was opened before
        }
        // Uses the main screen that startMainScreen() stored; the drained queue makes
        // nextStarted() the login screen's intent.
        tapDrawerRow(main, "My account");
        com.belrito.base.activity.CommonLoginActivity login = org.robolectric.Robolectric.buildActivity(
                com.belrito.base.activity.CommonLoginActivity.class, nextStarted()).setup().get();
        login.emailInput.setText("jane@example.com");
        login.passwordInput.setText("secret123");
        login.loginButton.performClick();
        // The login screen finishes once the sign-in has succeeded.
        settle(login::isFinishing);
    }

    /**
     * Begins start-up behind the update check: with the launcher LiveConfigActivity, its own start-up
     * (and the initializer it made from its launch extras) runs up to the gates; with another
     * activity, the harness authenticates with the backend replacement for it. Then the gated
     * block of applyInitialData runs on the initial data (AppInitializer.storeInitialData): it
     * stores the config, theme, shop and categories, posts InitialDataLoadedEvent, loads the logo,
     * renews a stored customer token and goes on to the menus; the following steps run from there.
     */
    public static AppInitializer behindTheUpdateCheck(android.app.Activity launcher, ItemEventListener listener)
            throws Exception {
        return behindTheUpdateCheck(launcher, listener, null);
    }

    /** As above, with the shop's theme set to the given navigation type (null: as the backend data says). */
    public static AppInitializer behindTheUpdateCheck(android.app.Activity launcher, ItemEventListener listener,
            ThemeConfigDTO.NavigationTypeEnum navigationType) throws Exception {
        AppInitializer initializer;
        if (launcher instanceof LiveConfigActivity) {
            // The LiveConfigActivity's start-up has reached its gates once it shows a dialog; its
            // initializer is then taken as it built it.
            settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            initializer = ((LiveConfigActivity) launcher).initializer;
        } else {
            String token = BackendServer.authenticate(ImageUrlResolver.b(BuildConfig.STORE_TOKEN,
                    AuthenticateDto.EnvironmentEnum.LIVE, null)).b();
            // The token goes to both the application and its API client, so every later call uses
            // it.
            BelritoApplication.instance.accessToken = token;
            BelritoApplication.instance.apiClient.setAccessToken(token);
            initializer = new AppInitializer(launcher, BuildConfig.STORE_TOKEN, null, null, null, null,
                    null, false, null, listener);
            // An empty sections list is given to the initializer here; the LiveConfigActivity
            // branch uses the initializer as its start-up built it.
            initializer.fetchedSections = new java.util.ArrayList<>();
        }
        InitialDataConfigDto data = BackendServer.initialData(BelritoApplication.instance.accessToken, CommonFunctions.getLanguageCode());
        if (navigationType != null) {
            // The override is written into the fetched theme before storeInitialData stores it.
            data.g().setNavigationType(navigationType);
        }
        initializer.storeInitialData(data, data.a(), data.g());
        return initializer;
    }

    /** The texts a view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are collected in preorder, and empty ones are left out: a row showing "A" then an
        // empty view then "B" gives "A\nB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen (and the dialog on top, if any) into a PNG file. */
    public static File screenshot(View screen, Dialog dialog, String name) throws Exception {
        // The bitmap is at least 480 × 800, so a view that has not been laid out still gives a
        // usable image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 480), Math.max(screen.getHeight(), 800),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            // The dialog is centred: a 400-wide decor on a 480-wide bitmap is shifted right by 40.
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        // The path is relative to the working directory; mkdirs creates the folder when it is
        // missing.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}

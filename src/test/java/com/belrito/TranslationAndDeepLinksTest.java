/*
 * Exercises start-up and launch paths that depend on integration flags and intent extras. The
 * Weglot tests point ShopUtils at a local translation server and run the launcher through the
 * update check. They then read what start-up stored in Realm, or open screens, and check German
 * text under the "de" qualifier. The deep-link tests build the launcher with a link or extra, take
 * the main-screen intent it starts, build the main screen from that, and check which activity it
 * starts next. The flags and host override are global, so the @After method clears them for later
 * tests.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.analytics.WeglotTranslator;
import app.models.FeatureFlags;
import app.models.MenuItem;
import app.reporting.ErrorReporter;
import io.realm.Realm;
import io.realm.Sort;
import tracking.TrackingStore;
import translationserver.TranslationServer;

/** Translated menu titles and fast actions at start-up, a translated page (a refused Weglot key keeps the source titles and reports the request), the deferred app link once, the install referrer, a launch with productId, a launch link to an unknown product. */
@RunWith(RobolectricTestRunner.class)
public class TranslationAndDeepLinksTest {
    /**
     * The shadow of the test application records every activity started from any context, which is
     * where the launcher's and main screen's starts are read from.
     */
    final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Activity launcher;

    @Before
    public void reset() {
        // Shared app state is reset before a plain launcher activity is built; that activity then
        // serves as the context start-up runs behind.
        AppTestSupport.reset();
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void off() {
        // The integrations map and hostOverride are static, so without this cleanup a flag set by
        // one test would change start-up in every later test; removing from the keySet removes the
        // map entries.
        FeatureFlags.integrations.keySet().removeAll(Arrays.asList("weglot", "multilanguage", "facebook"));
        ShopUtils.hostOverride = null;
    }

    /** Weglot on with this API key, its service reached through the translation replacement. */
    static void weglot(String apiKey) throws Exception {
        // The server's host becomes the override, so translation requests reach the local server,
        // which accepts "wg_test_key" and refuses other keys.
        ShopUtils.hostOverride = TranslationServer.start();
        FeatureFlags.integrations.put("weglot", Map.of("apiKey", apiKey));
    }

    List<String> storedMenuTitles() throws Exception {
        // Runs start-up behind the update check and waits until the launcher finishes, by which
        // time the menu has been fetched and stored.
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
        List<String> titles = new ArrayList<>();
        // Sorting by sequence gives the menu's order, and a null parent id keeps only top-level
        // items, so group children do not appear in the list.
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).sort("sequence", Sort.ASCENDING).findAll()) {
            if (item.getParentId() == null) titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    @Config(qualifiers = "de")
    public void withWeglotOnTheMenuTitlesAreStoredInTheDeviceLanguage() throws Exception {
        weglot("wg_test_key");
        FeatureFlags.integrations.put("multilanguage", Map.of());
        assertEquals(Arrays.asList("Startseite", "Damen", "Alle Produkte", "Favoriten", "Benachrichtigungen", "Mein Konto",
                "Neuigkeiten", "Über uns", "Alle Kollektionen", "Zuletzt angesehen", "Suche", "Prämien", "Kontakt", "Kollektionen", "Meine Bestellungen"), storedMenuTitles());
        // The shop's languages are kept in the order en, tr, de; the multilanguage flag set above
        // is what enables them.
        assertEquals(Arrays.asList("en", "tr", "de"), BelritoApplication.instance.shopLanguages);
        model.FastActions actions = Realm.getDefaultInstance().where(model.FastActions.class).findFirst();
        assertEquals("Schreib uns", actions.primaryAction.title);
        assertEquals("Ruf uns an", actions.secondaryAction.title);
    }

    @Test
    @Config(qualifiers = "de")
    public void aRefusedWeglotKeyKeepsTheSourceTitlesAndIsReported() throws Exception {
        weglot("wrong");
        List<Map<String, Object>> reports = ErrorReporter.getInstance().reports;
        // Clearing the shared report list first makes the last report one made during this
        // start-up.
        reports.clear();
        assertEquals("Home", storedMenuTitles().get(0));
        assertEquals("Chat with us", Realm.getDefaultInstance().where(model.FastActions.class).findFirst().primaryAction.title);
        // The refused key leaves the titles in English and adds a report whose error is the
        // translate URL and whose request detail names the source.
        Map<String, Object> refused = reports.get(reports.size() - 1);
        assertEquals(WeglotTranslator.buildTranslateUrl(), refused.get("error"));
        assertEquals("Weglot", ((Map<?, ?>) refused.get("Request Detail")).get("source"));
    }

    @Test
    @Config(qualifiers = "de")
    public void withWeglotOnTheBasketLinesShowInTheDeviceLanguage() throws Exception {
        weglot("wg_test_key");
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        // The cart is cleared before one unit of variant 101 is added, so the basket has exactly
        // one line, whose name must arrive translated.
        BelritoApplication.instance.getCartVariants().clear();
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/101", 1);
        com.belrito.base.activity.CommonBasketActivity basket = AppTestSupport.openBasket(main);
        AppTestSupport.settle(() -> AppTestSupport.texts(basket.basketListView.getChildAt(0)).startsWith("Klassisches T-Shirt\n"));
    }

    @Test
    @Config(qualifiers = "de")
    public void withWeglotOnTheProductListShowsInTheDeviceLanguage() throws Exception {
        weglot("wg_test_key");
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Alle Produkte");
        // Polls until the product list holds a cell with the translated name, which only appears
        // once the list has loaded.
        AppTestSupport.settle(() -> AppTestSupport.cell(main.findViewById(R.id.recyclerView), "Klassisches T-Shirt") != null);
        // The description's add-to-basket fetches the product on its own: it is stored translated too, and shows so when reopened.
        Theme3ProductDetailActivity screen = AppTestSupport.openProduct(main, "Klassisches T-Shirt");
        android.webkit.WebView description = (android.webkit.WebView) screen.productInfoTabs.getChildAt(0);
        // Feeds the description WebView's client an add-to-cart URL as if a link inside it were
        // tapped; the client fetches the product itself, and an activity start marks that it has
        // finished.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, ProductMediaTest.request("https://belrito.myshopify.com/cart/add?id=101"));
        AppTestSupport.settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Reopening the product reads what that fetch stored, so a German name proves the
        // separately fetched product was translated before being saved.
        assertEquals("Klassisches T-Shirt", AppTestSupport.openProduct(main, "Klassisches T-Shirt").productNameText.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void withWeglotOnTheBlogsArticlesShowInTheDeviceLanguage() throws Exception {
        weglot("wg_test_key");
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Neuigkeiten");
        AppTestSupport.settle(() -> main.findViewById(R.id.blogList) != null && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.blogList)).getChildCount() > 0);
        assertEquals("Der Sommer ist da\nJane Doe\n", AppTestSupport.texts(((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.blogList)).getChildAt(0)));
    }

    @Test
    @Config(qualifiers = "de")
    public void withWeglotOnAPageShowsItsTitleAndBodyTranslated() throws Exception {
        weglot("wg_test_key");
        FeatureFlags.integrations.put("multilanguage", Map.of());
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        // The first PAGE menu item's target is the page id; the repository's stored copy must
        // carry the translated title, not only the screen.
        MenuItem page = Realm.getDefaultInstance().where(MenuItem.class).equalTo("type", "PAGE").findFirst();
        AppTestSupport.tapDrawerRow(main, "Über uns");
        AppTestSupport.settle(() -> main.findViewById(R.id.pageTitle) != null && "Über uns".contentEquals(((TextView) main.findViewById(R.id.pageTitle)).getText()));
        assertEquals("Wir sind ein kleiner Demo-Shop.", ((TextView) main.findViewById(R.id.pageBody)).getText().toString().trim());
        assertEquals("Über uns", BasketRepository.getPageById(page.target).getTitle());
    }

    /**
     * With Facebook on, start-up starts its SDK and opens the deferred app link instead of the app; the link is the
     * launcher's (the shop's link filter), whose next start goes on to the main screen, which opens the linked product.
     */
    @Test
    public void theDeferredAppLinkOpensOnceThenStartUpGoesOnToItsProduct() throws Exception {
        // With a Facebook app id set, start-up opens the deferred link instead of the main screen.
        FeatureFlags.integrations.put("facebook", Map.of("appId", "deferred-test-app"));
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(() -> app.peekNextStartedActivity() != null);
        Intent link = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://belrito.com/products/summer-dress", link.getDataString());
        assertTrue(com.facebook.FacebookSdk.isInitialized());
        // This preference records that the deferred link was handled, which is what keeps it from
        // opening on a later start.
        assertTrue(BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false));

        // The link resolves, through the manifest's filter, to the launcher, so following it
        // re-enters start-up.
        assertEquals(LiveConfigActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // launch runs the launcher on the link and returns the main-screen intent; building the
        // main screen with it starts the product detail for the linked product.
        Robolectric.buildActivity(Theme3MainActivity.class, launch(link.setClass(RuntimeEnvironment.getApplication(), LiveConfigActivity.class))).setup();
        AppTestSupport.settle(() -> app.peekNextStartedActivity() != null);
        Theme3ProductDetailActivity screen = AppTestSupport.showProduct(app.getNextStartedActivity());
        assertEquals("Summer Dress", screen.productNameText.getText().toString());
    }

    @Test
    public void anInstallReferrerBroadcastStoresItsExtras() {
        // Setting the package limits delivery to the app's own receiver; idling the main looper
        // delivers it before the stored extras are read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=google&utm_campaign=spring").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("utm_source=google&utm_campaign=spring",
                TrackingStore.getInstance(RuntimeEnvironment.getApplication()).preferences.getString("referrer.extras", null));
    }

    /** The launcher started with this intent, behind the update check: the main screen's intent that start-up opens. */
    Intent launch(Intent link) throws Exception {
        // The launcher built on the given intent also serves as its own update-check callback;
        // once it finishes, the next started activity is the main-screen intent that start-up
        // passed the link or extras on to.
        LiveConfigActivity launched = Robolectric.buildActivity(LiveConfigActivity.class, link).setup().get();
        AppTestSupport.behindTheUpdateCheck(launched, launched);
        AppTestSupport.settle(launched::isFinishing);
        return app.getNextStartedActivity();
    }

    /** A link launches the app with a product id: start-up opens the main screen with it, which opens the product. */
    @Test
    public void aLaunchWithAProductIdOpensThatProduct() throws Exception {
        Intent first = launch(new Intent(RuntimeEnvironment.getApplication(), LiveConfigActivity.class).putExtra("productId", ProductDetailTest.TEE));
        assertEquals(ProductDetailTest.TEE, first.getStringExtra("productId"));
        Robolectric.buildActivity(Theme3MainActivity.class, first).setup();
        // The product detail is started during setup, so it can be read with no settling.
        Intent product = app.getNextStartedActivity();
        assertEquals(Theme3ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        Theme3ProductDetailActivity screen = AppTestSupport.showProduct(product);
        assertEquals("Classic Tee", screen.productNameText.getText().toString());
    }

    /** A launch link to a product the shop doesn't have: the main screen stays as it is, and the link is not opened again. */
    @Test
    public void aLaunchLinkToAnUnknownProductLeavesTheMainScreenAsItIs() throws Exception {
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class, launch(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://belrito.com/products/no-such-boots")).setClass(RuntimeEnvironment.getApplication(), LiveConfigActivity.class))).setup().get();
        // Waits a full second of wall-clock time, long enough for a failed product lookup to act,
        // before checking that nothing was started and the main screen was not closed.
        long asked = System.currentTimeMillis() + 1000;
        AppTestSupport.settle(() -> System.currentTimeMillis() > asked);
        assertEquals(null, app.getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }

    /** A launch with the Sale collection's id: its list (empty) shows, and stays a second later (the first menu row opened before it). */
    @Test
    public void aLaunchWithACategoryIdShowsThatCategory() throws Exception {
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class, launch(new Intent(RuntimeEnvironment.getApplication(),
                LiveConfigActivity.class).putExtra("categoryId", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzQwMDI="))).setup().get();
        // Running a second of posted work lets the first menu row's screen open first; the
        // category's screen must come after it and stay, shown by its empty-list layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(() -> main.findViewById(R.id.noProductLayout) != null && main.findViewById(R.id.noProductLayout).isShown());
    }
}

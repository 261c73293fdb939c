package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import app.analytics.BasketRepository;
import app.models.AppConfig;
import app.models.CurrencyModel;
import app.models.FeatureFlags;
import app.models.MenuItem;
import app.models.Showcase;
import app.shopify.AppInitializer;
import e9.LanguageEntry;
import io.realm.Realm;
import io.realm.Sort;
import storefrontserver.StorefrontServer;

/** Behind the update check, the gated block and the following steps store what the backend and storefront say, then open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpDataTest {
    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void theFollowingStepsStoreWhatTheBackendAndStorefrontSayThenOpenTheApp() throws Exception {
        Intent first = AppTestSupport.openApp(null);
        assertEquals(Theme3MainActivity.class.getName(), first.getComponent().getClassName());
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class, first).setup().get();
        assertEquals("Women", ((MenuItem) main.menuAdapter.getItem(1)).getTitle());
        // The backend's app message pops up once on the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Free shipping over 500 TL", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        List<String> menus = new ArrayList<>();
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).sort("sequence", Sort.ASCENDING).findAll()) {
            if (item.getParentId() == null) menus.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Home", "Women", "All products", "Favourites", "Notifications", "My account", "News", "About us",
                "All collections", "Recently viewed", "Search", "Rewards", "Contact us", "Collections", "My orders"), menus);
        List<String> currencies = new ArrayList<>();
        for (CurrencyModel currency : BelritoApplication.instance.currencies) {
            currencies.add(currency.code);
        }
        assertEquals(Arrays.asList("USD", "TRY"), currencies);
        List<String> showcases = new ArrayList<>();
        for (Showcase showcase : Realm.getDefaultInstance().where(Showcase.class).sort("id", Sort.ASCENDING).findAll()) {
            showcases.add(showcase.title);
        }
        assertEquals(Arrays.asList("New season", "Best sellers", "Shop by collection", "Explore", "Picks"), showcases);

        // The gated block's own data: payment options for this platform, discount codes, the logo, languages, integrations.
        AppConfig config = Realm.getDefaultInstance().where(AppConfig.class).findFirst();
        assertEquals(1, config.paymentOptions.size());
        assertEquals("Card", config.paymentOptions.get(0).title);
        assertEquals(Arrays.asList("WELCOME10"), BelritoApplication.instance.discountCodes);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash.png").length() > 0);
        List<String> languages = new ArrayList<>();
        for (LanguageEntry language : FeatureFlags.getLanguages()) {
            languages.add(language.getCode());
        }
        assertEquals(Arrays.asList("en", "tr", "de"), languages);
        assertTrue(FeatureFlags.isIntegrationActive("loyaltylion"));
    }

    /** A customer signed in on an earlier start: the next start renews the token and refreshes the customer; a token the shop no longer knows signs out. */
    @Test
    public void theNextStartRenewsTheStoredCustomerTokenOrSignsOutWhenTheShopNoLongerKnowsIt() throws Exception {
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "My account");
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.emailInput.setText("jane@example.com");
        login.passwordInput.setText("secret123");
        login.loginButton.performClick();
        AppTestSupport.settle(login::isFinishing);
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", null);

        // Jane renames herself on the shop's web site; the next start's renewal brings the new name.
        StorefrontServer.execute("mutation { customerUpdate(customerAccessToken: \"" + token + "\", customer: {firstName: \"Janet\"}) "
                + "{ customer { id } } }");
        BelritoApplication.instance.loggedIn = false;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(() -> "Janet".equals(BasketRepository.getUser(Realm.getDefaultInstance()).firstName));
        AppTestSupport.settle(launcher::isFinishing);
        assertEquals(Boolean.TRUE, BelritoApplication.instance.loggedIn);
        assertEquals(token, BasketRepository.getUser(Realm.getDefaultInstance()).accessToken);
        assertTrue(BasketRepository.getUser(Realm.getDefaultInstance()).expiresAt.getTime() > System.currentTimeMillis() + 1800000);

        // The shop forgets the token (signed out elsewhere): the next start signs the customer out.
        StorefrontServer.execute("mutation { customerAccessTokenDelete(customerAccessToken: \"" + token + "\") { deletedAccessToken } }");
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(() -> BasketRepository.getUser(Realm.getDefaultInstance()) == null);
        // Start-up runs to its end (the app opened) before the next test resets the stores.
        AppTestSupport.settle(launcher::isFinishing);
        assertNull(BelritoApplication.instance.preferences.getString("shopifyToken", null));
        assertFalse(BelritoApplication.instance.loggedIn);
    }

    /** A showcase request that fails (an expired session) stores the showcases the last answer cached. */
    @Test
    public void aFailedShowcaseRequestFallsBackToTheCachedShowcases() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer initializer = AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Showcase.class);
        realm.commitTransaction();
        BelritoApplication.instance.accessToken = "expired";
        initializer.fetchShowcases();
        AppTestSupport.settle(() -> realm.where(Showcase.class).findAll().size() == 5);
    }
}

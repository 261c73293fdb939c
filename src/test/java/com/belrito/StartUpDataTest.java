package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrito.theme3.activity.Theme3MainActivity;

import app.analytics.BasketRepository;
import app.models.CurrencyModel;
import app.models.Customer;
import app.models.MenuItem;
import app.models.Showcase;
import app.shopify.ResultCallback2;
import app.shopify.ShopifyCheckoutApi;
import io.realm.Realm;
import io.realm.Sort;
import storefrontserver.StorefrontServer;

/** J02: from behind the update check, the following start-up steps store menus, currencies and showcases, then open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpDataTest {
    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void theFollowingStepsStoreWhatTheBackendAndStorefrontSayThenOpenTheApp() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        StartUpTest.Recorder recorder = new StartUpTest.Recorder();
        AppTestSupport.behindTheUpdateCheck(launcher, recorder);
        AppTestSupport.settle(launcher::isFinishing);
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Theme3MainActivity.class.getName(), first.getComponent().getClassName());
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class, first).setup().get();
        assertEquals("Women", ((MenuItem) main.menuAdapter.getItem(1)).getTitle());

        List<String> menus = new ArrayList<>();
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).sort("sequence", Sort.ASCENDING).findAll()) {
            menus.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Home", "Women", "All products", "Favourites", "Notifications", "My account", "News", "About us",
                "All collections", "Recently viewed"), menus);
        List<String> currencies = new ArrayList<>();
        for (CurrencyModel currency : BelritoApplication.instance.currencies) {
            currencies.add(currency.code);
        }
        assertEquals(Arrays.asList("USD", "TRY"), currencies);
        List<String> showcases = new ArrayList<>();
        for (Showcase showcase : Realm.getDefaultInstance().where(Showcase.class).sort("id", Sort.ASCENDING).findAll()) {
            showcases.add(showcase.title);
        }
        assertEquals(Arrays.asList("New season", "Best sellers"), showcases);
    }

    /** The customer token renewal start-up runs for a stored Shopify token: a known token is renewed, an unknown one fails. */
    @Test
    public void aKnownCustomerTokenIsRenewedAndStoredAndAnUnknownOneFails() throws Exception {
        String created = StorefrontServer.execute("mutation { customerAccessTokenCreate(input: {email: \"jane@example.com\", "
                + "password: \"secret123\"}) { customerAccessToken { accessToken expiresAt } } }");
        String token = com.google.gson.JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("customerAccessTokenCreate").getAsJsonObject("customerAccessToken").get("accessToken").getAsString();
        List<Boolean> answers = new ArrayList<>();
        ResultCallback2 answer = new ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                answers.add(success);
            }
        };
        ShopifyCheckoutApi.fetchCustomerByToken(token, answer);
        ShopifyCheckoutApi.fetchCustomerByToken("unknown-token", answer);
        AppTestSupport.settle(() -> answers.size() == 2);
        assertTrue(answers.contains(true) && answers.contains(false));
        Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
        assertEquals(token, customer.accessToken);
        assertTrue(customer.expiresAt.getTime() > System.currentTimeMillis() + 1800000);
    }
}

/*
 * Drives the chooser screen opened from the main screen's currency label. The main activity's
 * request for a result is captured and the chooser is built from it by hand. A choice is then
 * saved and its result handed back with receiveResult, so the main screen's result handler runs.
 * That handler finishes the main screen and a LiveConfigActivity is started from the application.
 * The test then starts a fresh main screen to check what was persisted.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrito.AppTestSupport;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.models.CurrencyModel;

/** The main screen's currency label opens the chooser with the shop's languages and currencies; a new currency is saved, returned and kept over the restart. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageAndCurrencyTest {
    /**
     * Replaced by a fresh screen after the simulated restart.
     */
    private Theme3MainActivity main;

    /**
     * Used both in setup and after the restart, so both main screens get the same settling step
     * before they are checked.
     */
    private Theme3MainActivity start() throws Exception {
        Theme3MainActivity screen = AppTestSupport.startMainScreen();
        AppTestSupport.settle(() -> true);
        return screen;
    }

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        // Runs before the first main screen is built, so the label starts with the defaults
        // checked below, English and USD.
        AppTestSupport.reset();
        main = start();
    }

    @Test
    public void anotherCurrencyIsReturnedAndKeptOverTheRestart() throws Exception {
        View label = main.findViewById(q9.ViewIds.currencyTv);
        // texts ends each text with a newline, so the label reads as a single line.
        assertEquals("English, USD | Change\n", AppTestSupport.texts(label));
        label.performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // receiveResult passes this same request back to the main screen later.
        assertEquals(900, request.requestCode);
        CommonChooseLanguageAndCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, request.intent).setup().get();
        ListView languages = chooser.findViewById(R.id.chooseLanguageList);
        assertEquals("English\nTürkçe\nDeutsch\n", AppTestSupport.texts(languages));
        // The current language, English, is already checked at position 0.
        assertEquals(0, languages.getCheckedItemPosition());
        ListView currencies = chooser.findViewById(R.id.chooseCurrencyList);
        // performItemClick needs a row view, a position and an id; a fresh row comes from the
        // adapter because the list may not be laid out. The later assertion shows that position 1
        // is TRY.
        currencies.performItemClick(currencies.getAdapter().getView(1, null, currencies), 1, 1);
        chooser.findViewById(R.id.chooseSaveButton).performClick();
        assertTrue(chooser.isFinishing());
        ShadowActivity chooserShadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, chooserShadow.getResultCode());
        // The result carries the whole CurrencyModel as a serializable extra under "currencyCode",
        // not just the code string.
        assertEquals("TRY", ((CurrencyModel) chooserShadow.getResultIntent().getSerializableExtra("currencyCode")).code);

        // Handing the chooser's result to the main screen runs its result handler, which finishes
        // it and starts the restart.
        shadow.receiveResult(request.intent, chooserShadow.getResultCode(), chooserShadow.getResultIntent());
        assertTrue(main.isFinishing());
        // The restart is started from the application context, so it is read from the
        // application's shadow, not from main's.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveConfigActivity.class.getName(), restart.getComponent().getClassName());
        main = start();
        // The new main screen reads TRY back from storage, and its label shows it.
        assertEquals("TRY", BelritoApplication.instance.getCurrency().code);
        assertEquals("English, TRY | Change\n", AppTestSupport.texts(main.findViewById(q9.ViewIds.currencyTv)));
    }

    /** A multi-store app lists the backend's stores (the loading dialog closes with the answer); another store is saved, returned, and restarts with an empty basket. */
    @Test
    public void anotherStoreIsReturnedAndTheBasketDroppedBeforeTheRestart() throws Exception {
        // With multi-store on, the chooser loads a store list. Two basket units are added so that
        // clearing the basket is visible later.
        BelritoApplication.instance.multiStoreEnabled = true;
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/1", 2);
        main.findViewById(q9.ViewIds.currencyTv).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        CommonChooseLanguageAndCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, request.intent).setup().get();
        ListView stores = chooser.findViewById(R.id.chooseStoreList);
        // The store list loads asynchronously; a count of 2 means the backend's answer has
        // arrived, and the loading dialog must be closed by then.
        AppTestSupport.settle(() -> stores.getAdapter().getCount() == 2);
        assertFalse(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Belrito Europe\n", AppTestSupport.texts(stores.getAdapter().getView(1, null, stores)));
        stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 1);
        chooser.findViewById(R.id.chooseSaveButton).performClick();
        ShadowActivity chooserShadow = shadowOf(chooser);
        // The chosen store comes back as its token under "multiStoreSelectedStore".
        assertEquals("belrito-eu-store-token", chooserShadow.getResultIntent().getStringExtra("multiStoreSelectedStore"));

        shadow.receiveResult(request.intent, chooserShadow.getResultCode(), chooserShadow.getResultIntent());
        assertTrue(main.isFinishing());
        // By the time the main screen finishes, the basket's quantities are cleared and
        // ShopUtils.o0 returns the chosen store's token.
        assertTrue(BelritoApplication.instance.cartQuantities.isEmpty());
        assertEquals("belrito-eu-store-token", app.analytics.ShopUtils.o0());
    }
}

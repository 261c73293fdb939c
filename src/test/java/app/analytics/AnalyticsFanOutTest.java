/*
 * Robolectric tests checking that user actions reach Adjust, AppsFlyer and Klaviyo according to
 * the integration flags. Setup resets the app, opens the main screen, taps the drawer's Search row
 * and builds the search activity that tap started. It then empties each channel's recorded list,
 * so only events from the test itself count. Tests switch channels through
 * FeatureFlags.integrations, submit queries through the real search view, and read what each
 * channel recorded.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonSearchActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.models.FeatureFlags;
import klaviyoserver.KlaviyoServer;

/** A search typed in the search screen, a drawer row, a viewed product and a language change fan out to each analytics channel whose flag is on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFanOutTest {
    /**
     * Setup casts the built search activity to IntegrationSearchFilterActivity, so it fails if a
     * different subclass is produced.
     */
    IntegrationSearchFilterActivity search;
    /**
     * The main screen, kept for the drawer, product and language steps.
     */
    Theme3MainActivity main;

    @Before
    public void openTheSearchScreen() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Search");
        // The search activity is built from the intent the drawer tap started, so it gets the same
        // extras as a real launch.
        search = (IntegrationSearchFilterActivity) Robolectric.buildActivity(CommonSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Clearing after setup drops events that startup and the drawer tap already sent.
        Adjust.tracked.clear();
        AppsFlyerLib.getInstance().events.clear();
        KlaviyoServer.received.clear();
    }

    /**
     * Replaces the integration's whole settings map, so any other settings it had are lost.
     */
    private static void enable(String integration) {
        FeatureFlags.integrations.put(integration, Map.of("active", "true"));
    }

    /** Submits the query as a user does and waits for its results; returns how many are listed. */
    private int submit(String query) throws Exception {
        // Passing true submits the query, as the keyboard's search action would.
        search.searchView.setQuery(query, true);
        // Idling the main looper runs the work the submit posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the progress bar exists and is gone, which is taken as the results having
        // loaded.
        AppTestSupport.settle(() -> search.findViewById(R.id.progressBar) != null && search.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The adapter's item count is the number of results, which is compared later with Adjust's
        // search_result.
        return ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Adjust is on in the backend data, its event tokens in its settings. */
    @Test
    public void aTypedSearchReachesEveryEnabledChannel() throws Exception {
        // Only AppsFlyer and Klaviyo are switched on here.
        enable("appsflyer");
        enable("klaviyo");

        int found = submit("dress");

        // At least one result must be listed, or the count check below would prove little.
        assertTrue(found > 0);
        // The single search must produce exactly one Adjust event.
        assertEquals(1, Adjust.tracked.size());
        AdjustEvent adjust = Adjust.tracked.get(0);
        assertEquals("s3arch", adjust.eventToken);
        assertEquals("dress", adjust.callbackParameters.get("search_query"));
        // The result count is sent as a string; for example, 12 listed results give "12".
        assertEquals(String.valueOf(found), adjust.partnerParameters.get("search_result"));
        // get(0) expects the search to be AppsFlyer's first event since setup cleared the list.
        assertEquals("af_search", AppsFlyerLib.getInstance().events.get(0).getKey());
        assertEquals("dress", AppsFlyerLib.getInstance().events.get(0).getValue().get("af_search_string"));
        JSONObject klaviyo = KlaviyoServer.received.get(0);
        assertEquals("Product Search", klaviyo.getString("event"));
        // Only checks that the query appears somewhere in the properties, not under which key.
        assertTrue(klaviyo.getJSONObject("properties").toString().contains("dress"));
    }

    @Test
    public void channelsWhoseFlagIsOffGetNothing() throws Exception {
        // AppsFlyer and Klaviyo are never enabled in this test, so switching Adjust off is enough
        // to keep all three silent.
        FeatureFlags.integrations.put("adjust", Map.of("active", "false"));
        // Results are still required, so the silence comes from the flags and not from a failed
        // search.
        assertTrue(submit("dress") > 0);

        // None of the three channels may have recorded anything.
        assertTrue(Adjust.tracked.isEmpty());
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());
        assertTrue(KlaviyoServer.received.isEmpty());
    }

    /** A drawer row, a viewed product and a changed language reach Adjust with their tokens from the backend data. */
    @Test
    public void aMenuRowAViewedProductAndALanguageChangeReachAdjust() throws Exception {
        // Opening All products and waiting for Classic Tee produces the drawer row event and gives
        // a product to open.
        AppTestSupport.tapDrawerRow(main, "All products");
        AppTestSupport.settle(() -> AppTestSupport.texts(main.findViewById(R.id.recyclerView)).contains("Classic Tee"));
        AppTestSupport.openProduct(main, "Classic Tee");
        // The currency view starts the language and currency chooser for a result.
        main.findViewById(q9.ViewIds.currencyTv).performClick();
        // The chooser is built from the intent the main screen started for a result.
        CommonChooseLanguageAndCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ListView languages = chooser.findViewById(R.id.chooseLanguageList);
        // Clicks the second language row, passing that row's adapter view as the clicked item.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        // Saving is the step that sends the language change event.
        chooser.findViewById(R.id.chooseSaveButton).performClick();

        java.util.List<String> tokens = new java.util.ArrayList<>();
        for (AdjustEvent event : Adjust.tracked) tokens.add(event.eventToken);
        // One token per action, in the order the actions happened, and no other Adjust events.
        assertEquals(java.util.List.of("m3nuvw", "pr0dvw", "l4ngch"), tokens);
        // The product view event carries the product title as a callback parameter.
        assertEquals("Classic Tee", Adjust.tracked.get(1).callbackParameters.get("title"));
        // The second language row is expected to be tr, sent as newLanguage.
        assertEquals("tr", Adjust.tracked.get(2).partnerParameters.get("newLanguage"));
    }
}

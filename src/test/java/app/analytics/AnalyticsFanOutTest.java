package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.AppTestSupport;
import com.belrito.R;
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

import java.util.HashMap;
import java.util.Map;

import app.models.FeatureFlags;
import klaviyoserver.KlaviyoServer;

/** J40: a search typed in the search screen fans out to each analytics channel whose flag is on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFanOutTest {
    IntegrationSearchFilterActivity search;

    @Before
    public void openTheSearchScreen() throws Exception {
        AppTestSupport.reset();
        AnalyticsHub.getInstance().adjustTokens = null;
        Theme3MainActivity main = AppTestSupport.startMainScreen();
        AppTestSupport.tapDrawerRow(main, "Search");
        search = (IntegrationSearchFilterActivity) Robolectric.buildActivity(CommonSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Adjust.tracked.clear();
        AppsFlyerLib.getInstance().events.clear();
        KlaviyoServer.received.clear();
    }

    private static void enable(String integration) {
        FeatureFlags.integrations.put(integration, Map.of("active", "true"));
    }

    /** Submits the query as a user does and waits for its results; returns how many are listed. */
    private int submit(String query) throws Exception {
        search.searchView.setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.settle(() -> search.findViewById(R.id.progressBar) != null && search.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void aTypedSearchReachesEveryEnabledChannel() throws Exception {
        enable("adjust");
        enable("appsflyer");
        enable("klaviyo");
        AnalyticsHub.getInstance().adjustTokens = new HashMap<>();
        AnalyticsHub.getInstance().adjustTokens.put("search_event", "tok-search");

        int found = submit("dress");

        assertTrue(found > 0);
        assertEquals(1, Adjust.tracked.size());
        AdjustEvent adjust = Adjust.tracked.get(0);
        assertEquals("tok-search", adjust.eventToken);
        assertEquals("dress", adjust.callbackParameters.get("search_query"));
        assertEquals(String.valueOf(found), adjust.partnerParameters.get("search_result"));
        assertEquals("af_search", AppsFlyerLib.getInstance().events.get(0).getKey());
        assertEquals("dress", AppsFlyerLib.getInstance().events.get(0).getValue().get("af_search_string"));
        JSONObject klaviyo = KlaviyoServer.received.get(0);
        assertEquals("Product Search", klaviyo.getString("event"));
        assertTrue(klaviyo.getJSONObject("properties").toString().contains("dress"));
    }

    @Test
    public void channelsWhoseFlagIsOffOrWithoutTokensGetNothing() throws Exception {
        enable("adjust");
        assertTrue(submit("dress") > 0);

        assertTrue(Adjust.tracked.isEmpty());
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());
        assertTrue(KlaviyoServer.received.isEmpty());
    }
}

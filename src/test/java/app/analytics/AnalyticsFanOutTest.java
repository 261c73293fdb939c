package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.models.FeatureFlags;
import klaviyoserver.KlaviyoServer;

/** J40: EventTracker fans an event out to each analytics channel whose flag is on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFanOutTest {
    @Before
    public void reset() {
        FeatureFlags.integrations.clear();
        Adjust.tracked.clear();
        AppsFlyerLib.getInstance().events.clear();
        KlaviyoServer.received.clear();
        AnalyticsHub.getInstance().adjustTokens = null;
    }

    private static void enable(String integration) {
        Map<String, String> settings = new HashMap<>();
        settings.put("active", "true");
        FeatureFlags.integrations.put(integration, settings);
    }

    @Test
    public void aProductSearchReachesEveryEnabledChannel() throws Exception {
        enable("adjust");
        enable("appsflyer");
        enable("klaviyo");
        AnalyticsHub.getInstance().adjustTokens = new HashMap<>();
        AnalyticsHub.getInstance().adjustTokens.put("search_event", "tok-search");

        EventTracker.getInstance().trackProductSearch("linen", 3);

        assertEquals(1, Adjust.tracked.size());
        AdjustEvent adjust = Adjust.tracked.get(0);
        assertEquals("tok-search", adjust.eventToken);
        assertEquals("linen", adjust.callbackParameters.get("search_query"));
        assertEquals("3", adjust.partnerParameters.get("search_result"));
        assertEquals("af_search", AppsFlyerLib.getInstance().events.get(0).getKey());
        assertEquals("linen", AppsFlyerLib.getInstance().events.get(0).getValue().get("af_search_string"));
        JSONObject klaviyo = KlaviyoServer.received.get(0);
        assertEquals("Product Search", klaviyo.getString("event"));
        assertTrue(klaviyo.getJSONObject("properties").toString().contains("linen"));
    }

    @Test
    public void channelsWhoseFlagIsOffOrWithoutTokensGetNothing() {
        enable("adjust");
        EventTracker.getInstance().trackProductSearch("linen", 3);
        EventTracker.getInstance().trackProductSearch("", 0);

        assertTrue(Adjust.tracked.isEmpty());
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());
        assertTrue(KlaviyoServer.received.isEmpty());
    }
}

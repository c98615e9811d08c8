/*
 * Checks the Adjust side of the plug-in: that it starts only when Remote Config sets adjust_on,
 * how attributions become Firebase user properties, and that events and ad revenue reach Adjust
 * with their tokens. Each test writes the services' data through services() or start() from
 * GameTest, then reads the results back from the log tags FirebaseAnalytics and Adjust.
 */
package st.oneway.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import st.oneway.GameTest;
import st.oneway.manager.OWSManager;

public class AdjustTest extends GameTest {
    /**
     * Switches Adjust on and gives the Adjust stub an attribution with the given network and the
     * campaign "Spring (12)". When onResume runs, the stub posts it to the attribution listener on
     * the main looper, which start() then runs.
     */
    private void startAdjust(String network) throws Exception {
        services("{\"remoteConfig\": {\"adjust_on\": true}, \"adjust\": {\"network\": \"" + network + "\", \"campaign\": \"Spring (12)\"}}");
        start();
    }

    @Test
    public void adjustStartsOnlyWhenSwitchedOn() throws Exception {
        // An empty config and adjust_on false are both expected to leave AdjustManager.instance
        // null. host() cleared it before the test, so a value here would come from one of these
        // starts.
        start("{}");
        assertNull(AdjustManager.instance);
        start("{\"adjust_on\": false}");
        assertNull(AdjustManager.instance);

        startAdjust("Facebook Organic");
        assertNotNull(AdjustManager.instance);
        // An organic Facebook attribution is expected to set no facebookads property, while
        // "Facebook Installs" sets it to the campaign cut before " (", so "Spring (12)" gives
        // "Spring".
        assertTrue(logged("FirebaseAnalytics", "user_property facebookads").isEmpty());
        startAdjust("Facebook Installs");
        assertEquals(Arrays.asList("Spring"), logged("FirebaseAnalytics", "user_property facebookads="));
    }

    @Test
    public void attributionBecomesOneUserPropertyPerNetwork() throws Exception {
        OWSManager manager = start("{}");
        manager.OnAdjustAttribution("Unity Ads", "Chess_A (7)");
        manager.OnAdjustAttribution("Vungle", "abc_def");
        manager.OnAdjustAttribution("AppLovin", "Spring (12)");
        manager.OnAdjustAttribution("ironSource", "Fall (3)");
        manager.OnAdjustAttribution("Google Ads ACI", "Summer (123)");
        manager.OnAdjustAttribution("TikTok", "Winter");
        // A second Vungle attribution must add no property, which the size check below holds to
        // six.
        manager.OnAdjustAttribution("Vungle", "abc_xyz");

        // Index 0 is left out of the comparison. After mediation=max, Unity Ads keeps "Chess_A
        // (7)" whole, Vungle's "abc_def" is cut at the underscore to "abc", and AppLovin and
        // ironSource lose the " (n)" suffix. Google Ads ACI and TikTok add nothing.
        assertEquals(Arrays.asList("mediation=max", "unityads=Chess_A (7)", "vungle=abc", "applovin=Spring", "ironsource=Fall"),
                logged("FirebaseAnalytics", "user_property ").subList(1, 6));
        assertEquals(6, logged("FirebaseAnalytics", "user_property ").size());
    }

    @Test
    public void eventsReachAdjustWithTheirTokens() throws Exception {
        startAdjust("Organic");
        AdjustManager.instance.TrackUniqC7();
        AdjustManager.instance.TrackInterCount();
        AdjustManager.instance.OnIAP(4.99, "EUR", "order-1");
        // Showing a rewarded ad is expected to give Adjust one ad_revenue line: source
        // applovin_max_sdk, 0.02 USD, network AppLovin, the rewarded unit id and a null placement.
        OWSManager.instance.ShowRewarded();
        idle();

        // Events without revenue print "null" for revenue, currency and order id, because the
        // Adjust stub prints the fields it was never given.
        assertEquals(Arrays.asList("c7tok1 null null null", "inter1 null null null", "iaptk1 4.99 EUR order-1"),
                logged("Adjust", "event "));
        assertEquals(Arrays.asList("applovin_max_sdk 0.02 USD AppLovin rewarded-unit-1 null"), logged("Adjust", "ad_revenue "));
    }
}

/*
 * Checks what a start of the plug-in does: the Remote Config it sends to Unity, the counters and
 * values it keeps in the "onewaystreet" preferences, the first-open day and the Facebook SDK
 * settings. A second start in the same test reads what the first one stored, as a later launch of
 * the game would.
 */
package st.oneway.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.facebook.appevents.internal.ActivityLifecycleTracker;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import st.oneway.GameTest;

public class StartTest extends GameTest {
    @Test
    public void startSendsRemoteConfigCountsTheSessionAndStartsAds() throws Exception {
        OWSManager manager = start("{\"capping\": 45, \"show_banner\": false}");

        // Remote Config values reach Unity as strings, so the number 45 and the boolean false
        // arrive as "45" and "false".
        JSONObject config = new JSONObject(sent("RemoteConfigCallback").get(0));
        assertEquals("45", config.get("capping"));
        assertEquals("false", config.get("show_banner"));
        assertEquals(1, manager.sharedPreferences.getInt("session", 0));
        assertFalse(sent("OnRewardedLoaded").isEmpty());
    }

    @Test
    public void sessionsInstallTimeFirstOpenAndRevenueAcrossStarts() throws Exception {
        // Revenue is stored before the first start and is expected to pass through both starts
        // unchanged, so the second start reads 1234.
        activity.getSharedPreferences("onewaystreet", 0).edit().putLong("revenue", 1234).commit();
        OWSManager first = start("{}");
        long installed = first.sharedPreferences.getLong("install_t", 0);
        OWSManager second = start();

        // The session goes up by one per start. Install time and the first-open day are written
        // once, so ows_first_open and loop_first_open_day are each logged once over two starts.
        assertEquals(1, first.session);
        assertEquals(2, second.session);
        assertEquals(1234L, (long) second.revenue);
        assertEquals(installed, second.sharedPreferences.getLong("install_t", 0));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        assertEquals(Arrays.asList(today), logged("FirebaseAnalytics", "user_property loop_first_open_day="));
        assertEquals(today, second.sharedPreferences.getString("first_open_day", ""));
        assertEquals(1, logged("FirebaseAnalytics", "event ows_first_open").size());
        // Facebook is expected to track the activity lifecycle while its automatic app-event
        // logging stays off.
        assertTrue(ActivityLifecycleTracker.isTracking());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
    }
}

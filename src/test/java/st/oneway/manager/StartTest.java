package st.oneway.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;

import st.oneway.GameTest;

public class StartTest extends GameTest {
    @Test
    public void startSendsRemoteConfigCountsTheSessionAndStartsAds() throws Exception {
        OWSManager manager = start("{\"capping\": 45, \"show_banner\": false}");

        JSONObject config = new JSONObject(sent("RemoteConfigCallback").get(0));
        assertEquals("45", config.get("capping"));
        assertEquals("false", config.get("show_banner"));
        assertEquals(1, manager.sharedPreferences.getInt("session", 0));
        assertFalse(sent("OnRewardedLoaded").isEmpty());
    }
}

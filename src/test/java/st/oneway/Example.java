package st.oneway;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import st.oneway.manager.OWSManager;

/**
 * The start: the calls a game makes, with the services' data in stubs/services.json (or -Dstubs.data).
 * It prints every message the plug-in sends to Unity. Not part of the test run; the README runs it.
 */
public class Example extends GameTest {
    @Test
    public void run() throws InterruptedException {
        OWSManager manager = start();
        await("OnInterstitialLoaded");
        manager.ShowBanner();
        manager.ShowInterstitial();
        manager.ShowRewarded();
        manager.GetFirestoreData("config", "levels");
        manager.GetFCMToken();
        idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) System.out.println("Unity " + item.msg);
    }
}

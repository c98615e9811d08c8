/*
 * Checks the ads run through MaxManager: interstitial capping, the Remote Config switches, the
 * first-session delay and banner rule, retries after failed loads, the banner's place in the view
 * tree, stored revenue by country, the consent message and Google consent. Time moves with idle()
 * and idleFor() on Robolectric's main looper, and the ads come from the AppLovin stubs.
 */
package st.oneway.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import st.oneway.GameTest;
import st.oneway.manager.OWSManager;

/** Our packages are instrumented so that capping reads Robolectric's clock. */
@Config(instrumentedPackages = {"st.oneway.manager", "st.oneway.max"})
public class AdsTest extends GameTest {
    // Counts ad_impression events whose text contains "ad_format=" followed by the format's
    // display name, which is BANNER, INTER or REWARDED in the MaxAdFormat stub.
    private static int impressions(String format) {
        return (int) logged("FirebaseAnalytics", "event ad_impression").stream().filter(e -> e.contains("ad_format=" + format)).count();
    }

    // Finds the banner by its type among the content view's children, and gives null if none was
    // added.
    private MaxAdView bannerView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) return (MaxAdView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void interstitialHonoursCappingFromRemoteConfigAndRewardedShows() throws Exception {
        laterSession();
        OWSManager manager = start("{\"capping\": 30}");
        // laterSession() keeps the first-session rules out of this test. With capping 30, the
        // first show gives one impression and a second OnInterstitialLoaded. A show with no time
        // passed and another after 29 seconds are both refused. After the 30th second the next
        // show goes through.
        manager.ShowInterstitial();
        idle();
        assertEquals(1, impressions("INTER"));
        assertEquals(2, sent("OnInterstitialLoaded").size());
        manager.ShowInterstitial();
        idleFor(29);
        manager.ShowInterstitial();
        idle();
        assertEquals(1, impressions("INTER"));
        idleFor(1);
        manager.ShowInterstitial();
        idle();
        assertEquals(2, impressions("INTER"));

        // A rewarded ad shown after another 30 seconds completes with "success" and closes once.
        // It is expected to restart the capping window, so the interstitial right after it is
        // refused and impressions stay at two.
        idleFor(30);
        manager.ShowRewarded();
        idle();
        assertEquals(Arrays.asList("success"), sent("OnRewardedCompleted"));
        assertEquals(1, sent("OnRewardedClosed").size());
        manager.ShowInterstitial();
        idle();
        assertEquals(2, impressions("INTER"));
    }

    @Test
    public void remoteConfigSwitchesAdsOffAndEmptyKeysKeepTheDefaults() throws Exception {
        laterSession();
        // With both switches off, no banner view is made and no interstitial loads, but the
        // rewarded ad still loads once. The later start with {} must bring both back, because
        // missing keys keep the defaults.
        start("{\"show_interstitial\": false, \"show_banner\": false}");
        assertNull(MaxManager.instance.banner);
        assertTrue(sent("OnInterstitialLoaded").isEmpty());
        assertEquals(1, sent("OnRewardedLoaded").size());

        MaxManager.instance = null;
        start("{}");
        assertNotNull(MaxManager.instance.banner);
        assertEquals(1, sent("OnInterstitialLoaded").size());
    }

    @Test
    public void firstSessionDelaysTheInterstitialAndSkipsTheBanner() throws Exception {
        // In a first session with ad_delay_first_session 2, the rewarded ad loads at once while
        // the interstitial waits and no banner is made. await() then polls in real time for up to
        // 50 × 100 ms, so the delay is expected to pass in wall time.
        start("{\"ad_delay_first_session\": 2}");
        Thread.sleep(300);
        idle();
        assertEquals(1, sent("OnRewardedLoaded").size());
        assertTrue(sent("OnInterstitialLoaded").isEmpty());
        assertNull(MaxManager.instance.banner);
        assertEquals(1, await("OnInterstitialLoaded").size());

        // Setting the session back to 0 makes the next start a first session again.
        // banner_first_session true is expected to make the banner even then.
        activity.getSharedPreferences("onewaystreet", 0).edit().putInt("session", 0).commit();
        start("{\"banner_first_session\": true}");
        assertNotNull(MaxManager.instance.banner);
    }

    @Test
    public void failedLoadsRetryWithGrowingDelaysAndFailedDisplaysReload() throws Exception {
        laterSession();
        // Offline, the first load fails and the network returns at 2 s. No interstitial has loaded
        // by 5 s, but one has by 6 s, so the successful retry falls in the sixth second.
        online(false);
        OWSManager manager = start("{}");
        idleFor(2);
        online(true);
        idleFor(3);
        assertTrue(sent("OnInterstitialLoaded").isEmpty());
        idleFor(1);
        assertEquals(1, sent("OnInterstitialLoaded").size());

        // Finishing the activity makes the display fail. No impression is counted, and the
        // interstitial is expected to load again, giving a second OnInterstitialLoaded.
        activity.finish();
        manager.ShowInterstitial();
        idle();
        assertEquals(0, impressions("INTER"));
        assertEquals(2, sent("OnInterstitialLoaded").size());
    }

    @Test
    public void rewardedNotReadyClosesAtOnce() throws Exception {
        // With no ad loaded, ShowRewarded is expected to send OnRewardedClosed at once, with no
        // completion.
        online(false);
        start("{}").ShowRewarded();
        idle();
        assertEquals(1, sent("OnRewardedClosed").size());
        assertTrue(sent("OnRewardedCompleted").isEmpty());
    }

    @Test
    public void bannerShowsHidesAndComesToTheFront() throws Exception {
        laterSession();
        OWSManager manager = start("{}");
        // The banner is added hidden, at the bottom centre of the content view.
        MaxAdView banner = bannerView();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        manager.ShowBanner();
        idleFor(10);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, impressions("BANNER"));
        // After HideBanner the banner stays gone, and over the next 30 s it makes no further "load
        // banner" requests.
        manager.HideBanner();
        int loads = logged("AppLovin", "load banner").size();
        idleFor(30);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(loads, logged("AppLovin", "load banner").size());

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(new View(activity));
        // PutBannerOnTop moves the banner to the last child, so it is drawn above the view added
        // just before.
        manager.PutBannerOnTop();
        assertEquals(banner, content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void revenueCountsOnceTheCountryIsKnownAndResetsForANewOne() throws Exception {
        laterSession();
        activity.getSharedPreferences("onewaystreet", 0).edit().putLong("revenue", 5000).putString("cc", "US").commit();
        services("{}");
        OWSManager manager = new OWSManager();
        // Trace: 5000 is stored. The 7000 reported here comes before idle() has run the start's
        // posted work and is expected not to count. The rewarded ad's 0.02 USD counts as 20000, or
        // millionths of a dollar, so the total is 25000.
        manager.OnAdImpression("inter", "applovin", "unit", 7000L);
        idle();
        manager.ShowRewarded();
        idle();
        assertEquals(25000, manager.sharedPreferences.getLong("revenue", 0));
        assertEquals(1, impressions("REWARDED"));

        // With cc changed to DE, the next start is expected to reset the sum, so one rewarded show
        // leaves 20000.
        manager.sharedPreferences.edit().putString("cc", "DE").commit();
        start().ShowRewarded();
        idle();
        assertEquals(20000, manager.sharedPreferences.getLong("revenue", 0));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryIsSentAndListedCountriesGetTheConsentMessage() throws Exception {
        // Under the fr-rFR qualifier the country is FR, which gets the consent message once. Each
        // SetAppLovinCountryCode sends the country again, making three callbacks, but neither call
        // shows the message a second time.
        OWSManager manager = start("{}");
        assertEquals(Arrays.asList("FR"), sent("CountryCallBack"));
        assertEquals(1, sent("ShowGDPRConsent").size());
        manager.SetAppLovinCountryCode("US");
        manager.SetAppLovinCountryCode("fr");
        assertEquals(1, sent("ShowGDPRConsent").size());
        assertEquals(3, sent("CountryCallBack").size());
    }

    @Test
    public void googleConsentGatesTheAds() throws Exception {
        // With google_cmp on, the ads manager is expected to wait for consent. An offline start
        // makes none, and a start once online makes one.
        services("{\"remoteConfig\": {\"google_cmp\": true}}");
        new OWSManager();
        online(false);
        idle();
        assertNull(MaxManager.instance);

        online(true);
        start();
        assertNotNull(MaxManager.instance);

        MaxManager.instance = null;
        // Once a start has got through online, a later offline start is expected to make the
        // manager anyway. Going online then leads to exactly one banner load.
        new OWSManager();
        online(false);
        idle();
        assertNotNull(MaxManager.instance);

        // Clearing the log makes the count cover only the next start.
        ShadowLog.clear();
        online(true);
        start();
        assertEquals(1, logged("AppLovin", "load banner").size());
    }
}

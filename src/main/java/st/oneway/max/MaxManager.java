/*
 * Central singleton for ads. The constructor publishes itself in instance, reads ad settings from
 * Android resources, sets consent, and starts the AppLovin SDK and Amazon registration. Only after
 * SDK initialisation does it create the RevenueListener and then the ad wrappers, which read
 * instance.unityActivity and revenueListener during construction. The public Show and Hide methods
 * enforce flags, banner state and interstitial capping, and load and close events are passed on to
 * the Unity object named by owsManager.unityGameObject.
 */
package st.oneway.max;

import android.app.Activity;
import android.content.res.Resources;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

import st.oneway.manager.OWSManager;

public class MaxManager {

  public static MaxManager instance;
  OWSManager owsManager;
  Interstitial interstitial;
  Rewarded rewarded;
  RevenueListener revenueListener;
  public Banner banner;

  public Activity unityActivity;
  Timer timer;
  public int adDelayFirstSession = 0;

  public boolean show_interstitial = true;
  public boolean show_banner = true;

  public Long lastAdTime;
  public Long capping;
  Resources res;
  boolean isFirstLaunch;
  boolean bannerAtTop;
  public boolean interstitialOnFirstSession;
  public boolean bannerOnFirstSession;
  boolean bannerAlwaysVisible;
  public boolean bannerHidden;

  public String bannerId;
  public String interstitialId;
  public String rewardedId;

  public MaxManager(OWSManager manager) {
    // The instance is set first because every ad wrapper and the RevenueListener reach the manager
    // through this static field.
    instance = this;

    owsManager = manager;
    unityActivity = owsManager.unityActivity;

    res = unityActivity.getResources();

    isFirstLaunch = owsManager.isFirstLaunch;

    capping = (long) GetIntegerFromXML("capping");

    // lastAdTime starts capping seconds in the past, so the first interstitial is not blocked. For
    // example, at now = 1000 with capping 30, lastAdTime is 970 and the difference of 30 is not
    // below 30.
    lastAdTime = System.currentTimeMillis() / 1000L - capping;
    bannerAlwaysVisible = GetBooleanFromXML("bannerAlwaysVisible");

    // The banner counts as hidden until ShowBanner runs, unless bannerAlwaysVisible is true.
    bannerHidden = !bannerAlwaysVisible;
    bannerAtTop = false;
    // The banner goes on top whenever the "bannerAtTop" resource exists
    if (res.getIdentifier("bannerAtTop", "bool", unityActivity.getPackageName()) > 0)
      bannerAtTop = true;

    // On a later launch these fields keep their defaults, and InitializeAds does not read them
    // then.
    if (isFirstLaunch) {
      interstitialOnFirstSession = GetBooleanFromXML("interstitialOnFirstSession");
      bannerOnFirstSession = GetBooleanFromXML("bannerOnFirstSession");
      adDelayFirstSession = GetIntegerFromXML("adDelayFirstSession");
    }

    bannerId = GetStringFromXML("maxBannerId");
    interstitialId = GetStringFromXML("maxInterstitialId");
    rewardedId = GetStringFromXML("maxRewardedId");

    SetGDPR();
    InitializeMax();
    InitializeAmazon();
  }

  void InitializeAmazon() {
    String appKey = GetStringFromXML("amazonAppId");
    // An empty Amazon app id skips Amazon registration.
    if (appKey.isEmpty()) return;
    AdRegistration.getInstance(appKey, unityActivity);
    AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
  }

  void SetGDPR() {
    AppLovinPrivacySettings.setHasUserConsent(true, unityActivity);
  }

  void InitializeMax() {
    AppLovinSdk.getInstance(unityActivity).setMediationProvider("max");
    AppLovinSdk.initializeSdk(unityActivity, new AppLovinSdk.SdkInitializationListener() {
      @Override
      public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        OWSManager.instance.SetAppLovinCountryCode(AppLovinSdk.getInstance(unityActivity).getConfiguration().getCountryCode());
        AppLovinPrivacySettings.setHasUserConsent(true, unityActivity);
        // The listener is created before InitializeAds, so the wrappers receive a non-null revenue
        // listener.
        revenueListener = new RevenueListener();
        InitializeAds();
      }
    });
  }

  String GetStringFromXML(String id) {
    // getIdentifier returns 0 for a missing resource, and the lookup then throws
    // Resources.NotFoundException, so every name read here (and in the two methods below) must
    // exist as a resource, even if empty.
    return res.getString(res.getIdentifier(id, "string", unityActivity.getPackageName()));
  }

  Integer GetIntegerFromXML(String id) {
    return res.getInteger(res.getIdentifier(id, "integer", unityActivity.getPackageName()));
  }

  Boolean GetBooleanFromXML(String id) {
    return res.getBoolean(res.getIdentifier(id, "bool", unityActivity.getPackageName()));
  }

  public void InitializeAds() {
    // On the first launch the interstitial is created only after adDelayFirstSession seconds,
    // while the banner (if allowed) and the rewarded ad are created at once.
    if (isFirstLaunch) {
      timer = new Timer();
      TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
          // The timer is cancelled inside its only task, so it fires once and is then released.
          if (timer != null) {
            timer.cancel();
            timer = null;
          }
          if (interstitialOnFirstSession) InitiateInterstitial();
        }
      };
      // The delay is converted from seconds to milliseconds; for example, 30 becomes 30000.
      timer.schedule(timerTask, adDelayFirstSession * 1000);

      if (bannerOnFirstSession) InitiateBanner();
      InitiateRewarded();
    } else {
      InitiateRewarded();
      InitiateInterstitial();
      InitiateBanner();
    }
  }

  public void ShowInterstitial() {
    if (show_interstitial == false || interstitial == null) return;
    // Interstitials are skipped until capping seconds have passed since lastAdTime, which both
    // interstitial and rewarded shows update.
    if (System.currentTimeMillis() / 1000L - lastAdTime < capping) return;
    interstitial.Show();
  }

  void InitiateBanner() {
    if (show_banner == false) return;
    // The Amazon banner slot resource must exist even when empty, because GetStringFromXML is
    // called whenever the banner id is set.
    if (!bannerId.isEmpty()) banner = new Banner(bannerId, bannerAtTop, GetStringFromXML("amazonMAXBannerId"));
  }

  void InitiateRewarded() {
    if (!rewardedId.isEmpty()) rewarded = new Rewarded(rewardedId,GetStringFromXML("amazonMAXRewardedId"));
  }

  void InitiateInterstitial() {
    if (show_interstitial == false) return;
    if (!interstitialId.isEmpty()) interstitial = new Interstitial(interstitialId,GetStringFromXML("amazonMAXVideoInterstitialId"));
  }

  void OnInterstitialLoaded() {
    UnityPlayer.UnitySendMessage(owsManager.unityGameObject, "OnInterstitialLoaded", "");
  }

  void OnRewardedLoaded() {
    UnityPlayer.UnitySendMessage(owsManager.unityGameObject, "OnRewardedLoaded", "");
  }

  void OnRewardedClosed() {
    UnityPlayer.UnitySendMessage(owsManager.unityGameObject, "OnRewardedClosed", "");
  }

  void OnRewardedCompleted() {
    UnityPlayer.UnitySendMessage(owsManager.unityGameObject, "OnRewardedCompleted", "success");
  }

  /**
   * revenue arrives in micro-units from RevenueListener.
   */
  void OnAdImpression(String adFormat, String networkName, String adUnit, Long revenue) {
    owsManager.OnAdImpression(adFormat, networkName, adUnit, revenue);
  }

  public void ShowRewarded() {
    if (rewarded == null) return;

    // lastAdTime is pushed forward only when a rewarded ad is ready, so a rewarded view also
    // delays the next interstitial.
    if (rewarded.IsLoaded()) {
      lastAdTime = System.currentTimeMillis() / 1000L;
    }
    rewarded.Show();
  }

  public void ShowBanner() {
    // The flag is updated even when no banner exists yet, so a banner created later still follows
    // it in onAdLoaded.
    if (!bannerHidden) return;
    bannerHidden = false;

    if (banner != null)
      banner.show();
  }

  public void HideBanner() {
    if (bannerHidden) return;
    bannerHidden = true;

    if (banner != null)
      banner.hide();
  }
}

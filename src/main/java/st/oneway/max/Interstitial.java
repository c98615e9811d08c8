/*
 * Wraps one MAX interstitial ad unit. It optionally fetches a 320x480 Amazon video bid first, then
 * loads, and loads again after every display failure or close. Failed loads are retried with
 * growing delays. Successful loads are reported through MaxManager, and Show plays the ad only
 * when it is ready, stamping the time that MaxManager's capping check reads.
 */
package st.oneway.max;

import android.os.Handler;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class Interstitial implements MaxAdListener {
  private MaxInterstitialAd interstitialAd;
  String id;
  /**
   * Counts consecutive load failures to set the retry delay; onAdLoaded resets it to 0.
   */
  int retryAttempt = 0;

  public Interstitial(String _id, String amazonSlotId) {
    id = _id;
    interstitialAd = new MaxInterstitialAd(id, MaxManager.instance.unityActivity);
    interstitialAd.setListener(this);
    interstitialAd.setRevenueListener(MaxManager.instance.revenueListener);

    // An empty Amazon slot id skips the bid request and loads directly.
    if(amazonSlotId.isEmpty()) LoadAd();
    else
    {
      DTBAdRequest loader = new DTBAdRequest();
      loader.setSizes(new DTBAdSize.DTBVideo(320, 480, amazonSlotId));
      loader.loadAd(new DTBAdCallback() {
        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse) {
          interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
          LoadAd();
        }

        @Override
        public void onFailure(AdError adError) {
          interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
          LoadAd();
        }
      });
    }
  }

  /**
   * The MAX load call is posted to the UI thread, because the constructor and the retry handler
   * may run on other threads.
   */
  void LoadAd() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        interstitialAd.loadAd();
      }
    });
  }

  @Override
  public void onAdLoaded(MaxAd maxAd) {
    retryAttempt = 0;
    MaxManager.instance.OnInterstitialLoaded();
  }

  @Override
  public void onAdLoadFailed(String s, MaxError maxError) {
    retryAttempt++;
    // Exponential backoff, capped at 64 seconds
    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
    // A Handler created without arguments uses the calling thread's Looper, so the delayed retry
    // runs on the thread that received the failure callback.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        LoadAd();
      }
    }, delayMillis);
  }

  @Override
  public void onAdDisplayed(MaxAd maxAd) {

  }

  @Override
  public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    LoadAd();
  }

  @Override
  public void onAdHidden(MaxAd maxAd) {
    // A new ad starts loading for the next Show, and the banner is lifted back above the views.
    LoadAd();
    if (MaxManager.instance.banner != null)
      MaxManager.instance.banner.PutBannerOnTop();
  }

  @Override
  public void onAdClicked(MaxAd maxAd) {

  }

  void Show() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (interstitialAd.isReady()) {
          // The time is recorded in seconds before showAd; MaxManager.ShowInterstitial compares it
          // with capping.
          MaxManager.instance.lastAdTime = System.currentTimeMillis() / 1000L;
          interstitialAd.showAd();
        }
      }
    });
  }
}

/*
 * Wraps one MAX rewarded ad unit. It optionally fetches a 320x480 Amazon video bid before the
 * first load, then reloads after each close, display failure or failed show. The isLoading flag
 * keeps only one load in flight, and failed loads retry with a delay that doubles up to a cap.
 * Load, reward and close events go through MaxManager to Unity, and a failed display or an unready
 * Show also reports a close, so the game is always released.
 */
package st.oneway.max;

import android.os.Handler;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class Rewarded implements MaxRewardedAdListener {
  MaxRewardedAd rewardedAd;
  /**
   * Set in LoadAd and cleared on load success or failure, so repeated LoadAd calls while a load is
   * pending are ignored.
   */
  boolean isLoading;
  int retryAttempt;

  public Rewarded(String id, String amazonSlotId) {
    rewardedAd = MaxRewardedAd.getInstance(id, MaxManager.instance.unityActivity);
    rewardedAd.setListener(this);
    rewardedAd.setRevenueListener(MaxManager.instance.revenueListener);

    if(amazonSlotId.isEmpty()) LoadAd();
    else
    {
      DTBAdRequest loader = new DTBAdRequest();
      loader.setSizes(new DTBAdSize.DTBVideo(320, 480, amazonSlotId));
      loader.loadAd(new DTBAdCallback() {
        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse) {
          rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
          LoadAd();
        }

        @Override
        public void onFailure(AdError adError) {
          rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
          LoadAd();
        }
      });
    }
  }

  void LoadAd() {
    if (isLoading) return;
    isLoading = true;
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        rewardedAd.loadAd();
      }
    });
  }

  @Override
  public void onAdLoaded(MaxAd maxAd) {
    retryAttempt = 0;
    isLoading = false;
    MaxManager.instance.OnRewardedLoaded();
  }

  @Override
  public void onAdLoadFailed(String s, MaxError maxError) {
    // isLoading is cleared before the retry is scheduled; otherwise the delayed LoadAd would
    // return early.
    isLoading = false;
    retryAttempt++;
    // Exponential backoff, capped at 64 seconds
    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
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
    // Rewarded ad displayed.
  }

  @Override
  public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    // A display failure is reported to Unity as a close, so the game does not wait for an ad that
    // never appeared.
    MaxManager.instance.OnRewardedClosed();
    LoadAd();
  }

  @Override
  public void onAdHidden(MaxAd maxAd) {
    MaxManager.instance.OnRewardedClosed();
    // A new load starts at once so the next Show can find a ready ad; the banner is then raised
    // above the other views.
    LoadAd();
    if (MaxManager.instance.banner != null)
      MaxManager.instance.banner.PutBannerOnTop();
  }

  @Override
  public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
    MaxManager.instance.OnRewardedCompleted();
    // The user should be rewarded for watching the ad.
  }

  @Override
  public void onRewardedVideoStarted(MaxAd maxAd) {

  }

  @Override
  public void onRewardedVideoCompleted(MaxAd maxAd) {

  }

  @Override
  public void onAdClicked(MaxAd maxAd) {

  }

  /**
   * MaxManager reads this before Show to decide whether to stamp lastAdTime.
   */
  boolean IsLoaded() {
    return rewardedAd.isReady();
  }

  public void Show() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (rewardedAd.isReady()) {
          rewardedAd.showAd();
        } else {
          // When no ad is ready, Unity receives an immediate close and a load is requested;
          // isLoading drops it if one is already running.
          MaxManager.instance.OnRewardedClosed();
          LoadAd();
        }
      }
    });
  }


}

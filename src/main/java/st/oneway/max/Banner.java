/*
 * Builds an adaptive MAX banner, attaches it to the Unity activity's content view, and loads it.
 * When an Amazon slot id is given, it first requests an Amazon bid and passes the response or
 * error to the view before loading. The view starts GONE. onAdLoaded shows it only while
 * MaxManager.instance.bannerHidden is false, and show and hide switch visibility and auto refresh
 * together on the UI thread. Every step reads MaxManager.instance.unityActivity, so the manager
 * must exist before a Banner is constructed.
 */
package st.oneway.max;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class Banner implements MaxAdViewAdListener {
  private MaxAdView adView;
  boolean bannerAtTop;

  public Banner(String id, boolean bannerTop, String amazonSlotId) {
    GetDpWidth();
    bannerAtTop = bannerTop;
    // The adaptive height comes back in dp and is turned into pixels on the next line; for
    // example, 50 dp at density 2.0 gives 100 px.
    int adHeight = MaxAdFormat.BANNER.getAdaptiveSize(MaxManager.instance.unityActivity).getHeight();
    int heightPx = AppLovinSdkUtils.dpToPx(MaxManager.instance.unityActivity, adHeight);
    adView = new MaxAdView(id, MaxManager.instance.unityActivity);
    adView.setListener(this);
    adView.setRevenueListener(MaxManager.instance.revenueListener);
    // The banner stays invisible until onAdLoaded or show makes it visible, so a banner the game
    // has hidden never flashes on screen.
    adView.setVisibility(View.GONE);
    if (bannerTop) adView.setGravity(Gravity.TOP | Gravity.CENTER);
    else adView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    adView.setExtraParameter("adaptive_banner", "true");
    // Width fills the parent. getLayoutParams adds the bottom cutout inset to heightPx and sets
    // margins from all four insets.
    FrameLayout.LayoutParams params = getLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);

    // Adding the view and starting loads change the view hierarchy, so they are posted to the UI
    // thread instead of running on the caller's thread.
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        MaxManager.instance.unityActivity.addContentView(adView, params);
        // An empty Amazon slot id skips the bid request and loads the MAX banner straight away.
        if(amazonSlotId.isEmpty()) adView.loadAd();
        else {
          // The Amazon request uses the fixed banner size, not the adaptive height computed above.
          AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
          DTBAdSize dtbAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), amazonSlotId);
          DTBAdRequest loader = new DTBAdRequest();
          loader.setSizes(dtbAdSize);
          loader.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
              // Both the success and the failure callbacks end in loadAd, so the MAX banner loads
              // whatever the Amazon outcome; only the extra parameter differs.
              adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
              adView.loadAd();
            }

            @Override
            public void onFailure(AdError adError) {
              adView.setLocalExtraParameter("amazon_ad_error", adError);
              adView.loadAd();
            }
          });
        }
      }
    });
  }

  @Override
  public void onAdLoaded(MaxAd maxAd) {
    // A load that finishes while the game has hidden the banner leaves it GONE;
    // MaxManager.ShowBanner makes it visible later.
    if(!MaxManager.instance.bannerHidden) show();
  }

  @Override
  public void onAdLoadFailed(String s, MaxError maxError) {

  }

  @Override
  public void onAdDisplayed(MaxAd maxAd) {

  }

  @Override
  public void onAdHidden(MaxAd maxAd) {

  }

  @Override
  public void onAdClicked(MaxAd maxAd) {

  }

  @Override
  public void onAdExpanded(MaxAd maxAd) {

  }

  @Override
  public void onAdCollapsed(MaxAd maxAd) {

  }

  @Override
  public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

  }

  /**
   * Called after a fullscreen interstitial or rewarded ad closes, so the banner is raised back
   * above sibling views in the content frame.
   */
  public void PutBannerOnTop() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adView.bringToFront();
      }
    });
  }

  public void show() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adView.setVisibility(View.VISIBLE);
        // Auto refresh runs only while the view is visible; hide stops it again.
        adView.startAutoRefresh();
      }
    });
  }

  public void hide() {
    MaxManager.instance.unityActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
      }
    });
  }

  /**
   * Returns the screen width in dp as widthPixels divided by density; for example, 1080 px at
   * density 2.625 gives about 411.4 dp.
   */
  float GetDpWidth()
  {
    Resources resources = MaxManager.instance.unityActivity.getResources();

    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    float scaleFactor = displayMetrics.density;
    return displayMetrics.widthPixels / scaleFactor;
  }

  /**
   * Cutout insets in pixels; each side stays 0 unless getSafeInsets fills it.
   */
  private class Insets
  {
    int top = 0;
    int bottom = 0;
    int left = 0;
    int right = 0;
  }

  // Display cutout safe area; all zero before Android P or when unavailable
  private Insets getSafeInsets()
  {
    Insets insets = new Insets();

    // DisplayCutout exists only from Android P, so older devices keep all-zero insets.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return insets;

    Window window = MaxManager.instance.unityActivity.getWindow();
    if (window == null) return insets;

    View decorView = window.getDecorView();

    WindowInsets windowInsets = decorView.getRootWindowInsets();
    // getRootWindowInsets returns null while the decor view is not attached to a window, which
    // also leaves the insets at zero.
    if (windowInsets == null) return insets;

    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
    if (displayCutout == null) return insets;

    insets.top = displayCutout.getSafeInsetTop();
    insets.left = displayCutout.getSafeInsetLeft();
    insets.bottom = displayCutout.getSafeInsetBottom();
    insets.right = displayCutout.getSafeInsetRight();
    return insets;
  }

  private FrameLayout.LayoutParams getLayoutParams(int width, int height)
  {
    Insets insets = getSafeInsets();

    // The height grows by the bottom inset, and the bottom margin is set to the same inset. For
    // example, heightPx 150 with a bottom inset of 48 gives a height of 198 and a bottomMargin of
    // 48.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height + insets.bottom);
    // This gravity places the whole view inside the content frame; the setGravity calls in the
    // constructor place the ad within the view.
    if (bannerAtTop) params.gravity = Gravity.TOP | Gravity.CENTER;
    else params.gravity = Gravity.BOTTOM | Gravity.CENTER;
    // All four margins are applied whether the banner sits at the top or the bottom.
    params.bottomMargin = insets.bottom;
    params.rightMargin = insets.right;
    params.leftMargin = insets.left;
    params.topMargin = insets.top;

    return params;
  }
}

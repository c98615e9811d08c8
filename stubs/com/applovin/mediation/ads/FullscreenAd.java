/*
 * Stand-in for AppLovin MAX (not served): what interstitial and rewarded ads share. A load fills on the
 * main looper when the device is online; a show displays, pays, completes and hides the ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

import stubs.Services;

abstract class FullscreenAd {
    final PaidAd ad;
    private final Activity activity;
    private final Map<String, Object> localExtras = new HashMap<>();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId, Activity activity, MaxAdFormat format) {
        ad = new PaidAd(format, adUnitId);
        this.activity = activity;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtras.put(key, value);
    }

    public void loadAd() {
        boolean online = Services.online(activity);
        Services.post(() -> {
            if (!online) {
                listener.onAdLoadFailed(ad.getAdUnitId(), PaidAd.ERROR);
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Fails to display when no ad is ready or the activity is going away. */
    public void showAd() {
        boolean shown = ready && !activity.isFinishing() && !activity.isDestroyed();
        ready = false;
        Services.post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(ad, PaidAd.ERROR);
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            completed(ad);
            listener.onAdHidden(ad);
        });
    }

    void completed(MaxAd ad) {}
}

/*
 * Stand-in for AppLovin MAX (not served): a banner view. A load fills on the main looper when the device
 * is online and pays an impression while the view is visible; auto refresh loads again every 10 s.
 * Each load is logged under the tag "AppLovin".
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

import stubs.Services;

public class MaxAdView extends RelativeLayout {
    private static final long REFRESH_MILLIS = 10000;

    private final PaidAd ad;
    private final Map<String, Object> extras = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new PaidAd(MaxAdFormat.BANNER, adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Both extra setters keep their values in one map that nothing reads, unlike MAX, which
     * applies keys such as adaptive_banner.
     */
    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extras.put(key, value);
    }

    public void loadAd() {
        Log.i("AppLovin", "load banner " + ad.getAdUnitId());
        boolean online = Services.online(getContext());
        Services.post(() -> {
            if (online) {
                listener.onAdLoaded(ad);
                if (getVisibility() == VISIBLE) {
                    // Each fill of a visible banner calls onAdDisplayed in this stub, while MAX
                    // keeps that callback for fullscreen ads only.
                    listener.onAdDisplayed(ad);
                    if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                }
            } else {
                listener.onAdLoadFailed(ad.getAdUnitId(), PaidAd.ERROR);
            }
            if (autoRefresh) startAutoRefresh();
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }
}

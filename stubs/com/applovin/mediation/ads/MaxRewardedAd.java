/* Stand-in for AppLovin MAX (not served): only the members this plug-in calls. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.REWARDED);
    }

    /**
     * This stub makes a new object on each call; MAX keeps one instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void completed(MaxAd ad) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {});
    }
}

/*
 * Stand-in for AppLovin MAX (not served): the ad that every fill delivers, paid at a plain fixed price
 * per format (USD per impression).
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

final class PaidAd implements MaxAd {
    static final MaxError ERROR = new MaxError() {};

    private final MaxAdFormat format;
    private final String adUnitId;

    PaidAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public double getRevenue() {
        return format == MaxAdFormat.BANNER ? 0.0005 : format == MaxAdFormat.REWARDED ? 0.02 : 0.01;
    }
}

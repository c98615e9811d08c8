/*
 * Stand-in for Amazon Publisher Services (APS, not served): registration keeps the app key that bid
 * requests need, and the context they check the network with.
 */
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;
    final String appKey;
    final Context context;
    private DTBAdNetworkInfo networkInfo;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context.getApplicationContext();
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        instance = new AdRegistration(appKey, context);
        return instance;
    }

    static AdRegistration registered() {
        return instance;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        if (instance != null) instance.networkInfo = info;
    }
}

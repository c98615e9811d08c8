/*
 * Stand-in for the Adjust SDK (not served). It keeps the config; onResume tracks a session (the success
 * listener) and delivers the attribution from the services' data ("adjust": network, campaign) to the
 * attribution listener, on the main looper. Events and ad revenue are logged under the tag "Adjust".
 */
package com.adjust.sdk;

import android.util.Log;

import org.json.JSONObject;

import stubs.Services;

public class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "start " + config.appToken + " " + config.environment);
    }

    public static void onResume() {
        AdjustConfig started = config;
        JSONObject data = Services.data("adjust");
        Services.post(() -> {
            if (started.sessionSucceeded != null) started.sessionSucceeded.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
            if (started.attributionChanged != null && data.has("network")) {
                started.attributionChanged.onAttributionChanged(
                        new AdjustAttribution(data.optString("network"), data.optString("campaign")));
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.token + " " + event.revenue + " " + event.currency + " " + event.orderId);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "ad_revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency + " "
                + adRevenue.network + " " + adRevenue.unit + " " + adRevenue.placement);
    }
}

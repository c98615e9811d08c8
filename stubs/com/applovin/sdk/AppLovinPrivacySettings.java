/* Stand-in for AppLovin MAX (not served): only the members this plug-in calls. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}

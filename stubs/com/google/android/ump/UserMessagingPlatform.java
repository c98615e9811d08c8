/*
 * Stand-in for Google User Messaging Platform (UMP, not served): the consent form is shown only while no
 * consent is stored, and the user's answer there (consent given) is recorded in the app's storage.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import stubs.Services;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (!information.canRequestAds()) information.storage.edit().putBoolean("consent", true).commit();
        Services.post(() -> listener.onConsentFormDismissed(null));
    }
}

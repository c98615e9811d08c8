/*
 * Stand-in for the AppLovin SDK (not served): initialisation calls back on the main looper, and the
 * configuration's country code comes from the device locale.
 */
package com.applovin.sdk;

import android.content.Context;

import stubs.Services;

public class AppLovinSdk {
    private final Context context;
    private String mediationProvider;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk(context);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return () -> context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = getInstance(context).getConfiguration();
        Services.post(() -> listener.onSdkInitialized(configuration));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

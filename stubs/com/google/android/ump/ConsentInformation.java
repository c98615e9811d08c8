/*
 * Stand-in for Google User Messaging Platform (UMP, not served): the consent is kept in the app's
 * storage; an update answers on the main looper and fails when the device is offline.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import stubs.Services;

public class ConsentInformation {
    final SharedPreferences storage;

    ConsentInformation(Context context) {
        storage = context.getSharedPreferences("stubs.ump", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        boolean online = Services.online(activity);
        Services.post(() -> {
            if (online) onSuccess.onConsentInfoUpdateSuccess();
            else onFailure.onConsentInfoUpdateFailure(new FormError(2, "No internet connection."));
        });
    }

    public boolean canRequestAds() {
        return storage.getBoolean("consent", false);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}

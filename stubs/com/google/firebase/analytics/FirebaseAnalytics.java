/*
 * Stand-in for Firebase Analytics (not served): user properties and events are logged under the tag
 * "FirebaseAnalytics" as "user_property name=value" and "event name key=value ...".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user_property " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", line.toString());
    }
}

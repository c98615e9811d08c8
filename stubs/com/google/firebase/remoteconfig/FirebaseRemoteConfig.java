/*
 * Stand-in for Firebase Remote Config (not served). A fetch reads the "remoteConfig" section of the
 * services' data when the device is online and fails when it is not; activated values are kept in the
 * app's storage, so an offline start still sees the last ones. A missing key reads "" / false / 0.
 */
package com.google.firebase.remoteconfig;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import stubs.Services;

public class FirebaseRemoteConfig {
    private final SharedPreferences storage = Services.app().getSharedPreferences("stubs.remoteconfig", 0);

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        if (!Services.online(Services.app())) return Tasks.forException(new IOException("no network"));
        JSONObject fetched = Services.data("remoteConfig");
        boolean changed = !fetched.toString().equals(storage.getString("active", "{}"));
        storage.edit().putString("active", fetched.toString()).commit();
        return Tasks.forResult(changed);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new TreeMap<>();
        JSONObject active = active();
        for (Iterator<String> keys = active.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = active.optString(key);
            all.put(key, () -> value);
        }
        return all;
    }

    public String getString(String key) {
        return active().optString(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject active() {
        try {
            return new JSONObject(storage.getString("active", "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for Firebase Cloud Messaging (it runs only against Google's push servers): one token per
 * install, made on the first fetch and kept in the app's storage; a fetch fails when the device is offline.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

import stubs.Services;

public class FirebaseMessaging {
    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        Context app = Services.app();
        if (!Services.online(app)) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        SharedPreferences storage = app.getSharedPreferences("stubs.messaging", Context.MODE_PRIVATE);
        if (!storage.contains("token")) storage.edit().putString("token", UUID.randomUUID().toString()).commit();
        return Tasks.forResult(storage.getString("token", null));
    }
}

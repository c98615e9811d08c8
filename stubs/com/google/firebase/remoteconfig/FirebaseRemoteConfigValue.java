/* Stand-in for Firebase Remote Config (not served): only the members this plug-in calls. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}

/*
 * Stand-in for the Unity player (the game engine that hosts this plug-in; not served anywhere). It holds
 * the activity the game runs in, and each UnitySendMessage goes to android.util.Log under the tag "Unity"
 * as "object.method: message".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

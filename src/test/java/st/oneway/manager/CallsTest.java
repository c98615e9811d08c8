/*
 * Checks the game's calls that do not involve ads: Firebase analytics, Firestore reads, the FCM
 * token and the notification permission, vibration, the safe area, asset reading and the locale.
 * Each test starts the plug-in through GameTest and reads Unity's callbacks and the Firebase log
 * back with sent() and logged().
 */
package st.oneway.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

import st.oneway.GameTest;

public class CallsTest extends GameTest {
    @Test
    public void analyticsCallsReachFirebase() throws Exception {
        OWSManager manager = start("{}");
        manager.SetFirebaseUserProperty("level", "7");
        manager.LogFirebaseEvent("game_won");
        // IAP is expected to log a custom_iap event whose text after the event name is "
        // transactionId=T-42".
        manager.IAP("T-42");

        assertEquals(Arrays.asList("7"), logged("FirebaseAnalytics", "user_property level="));
        assertEquals(1, logged("FirebaseAnalytics", "event game_won").size());
        assertEquals(Arrays.asList(" transactionId=T-42"), logged("FirebaseAnalytics", "event custom_iap"));
    }

    @Test
    public void firestoreAnswersTheDocumentOrNothing() throws Exception {
        // Only puzzles/daily exists in the data. The weekly read and the read made while offline
        // are each expected to send an empty string, so FirestoreCallback gets three callbacks
        // with the document first.
        services("{\"firestore\": {\"puzzles/daily\": {\"id\": 12, \"moves\": [\"e4\", \"e5\"]}}}");
        OWSManager manager = start();
        manager.GetFirestoreData("puzzles", "daily");
        manager.GetFirestoreData("puzzles", "weekly");
        idle();
        online(false);
        manager.GetFirestoreData("puzzles", "daily");
        idle();

        assertEquals(3, sent("FirestoreCallback").size());
        JSONObject document = new JSONObject(sent("FirestoreCallback").get(0));
        assertEquals(12, document.getInt("id"));
        assertEquals("e5", document.getJSONArray("moves").getString(1));
        assertEquals(Arrays.asList("", ""), sent("FirestoreCallback").subList(1, 3));
    }

    @Test
    public void fcmTokenThenNotificationPermission() throws Exception {
        OWSManager manager = start("{}");
        // The first token request is expected to ask for POST_NOTIFICATIONS with request code 101.
        manager.GetFCMToken();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));

        // Once the permission is granted, the next request must not ask again, so the last request
        // stays the same object. The token sent must equal the first one.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        manager.GetFCMToken();
        idle();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, sent("FCMTokenCallback").size());
        assertEquals(sent("FCMTokenCallback").get(0), sent("FCMTokenCallback").get(1));

        // Offline, no token callback is expected at all, so the count stays at two. Firestore, in
        // contrast, answers with an empty string.
        online(false);
        manager.GetFCMToken();
        idle();
        assertEquals(2, sent("FCMTokenCallback").size());
    }

    @Test
    public void deviceCalls() throws Exception {
        OWSManager manager = start("{}");
        int before = sent("").size();
        manager.ShowNativeReview();
        idle();
        assertEquals(before, sent("").size());

        // Vibrate takes milliseconds, so 250 reaches the shadow vibrator as 250.
        manager.Vibrate(250);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        assertEquals("", manager.GetSafeArea());
        // board.json is read from the test assets whole, trailing newline included. A missing
        // asset gives null rather than an exception.
        assertEquals("{\"board\": 8}\n", manager.loadJSONFromAsset("board.json"));
        assertNull(manager.loadJSONFromAsset("missing.json"));
        // getLocale joins language and country with an underscore, so Locale.FRANCE gives "fr_FR".
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr_FR", OWSManager.getLocale());
    }
}

package st.oneway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.facebook.internal.FacebookInitProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import st.oneway.adjust.AdjustManager;
import st.oneway.manager.OWSManager;
import st.oneway.max.MaxManager;

/**
 * Plays the Unity game's part: an activity as UnityPlayer.currentActivity, Facebook's init provider (which
 * Robolectric does not start from a manifest), then new OWSManager() and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Activity activity;
    private NetworkInfo network;

    @Before
    public void host() {
        OWSManager.instance = null;
        MaxManager.instance = null;
        AdjustManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** The outside services' data for this test (stubs.data). */
    protected void services(String json) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", file.getPath());
    }

    /** Starts the plug-in with this Remote Config, as the game does, and runs the main looper. */
    protected OWSManager start(String remoteConfig) throws IOException {
        services("{\"remoteConfig\": " + remoteConfig + "}");
        return start();
    }

    protected OWSManager start() {
        OWSManager manager = new OWSManager();
        idle();
        return manager;
    }

    /** Makes the coming start a later session than the first. */
    protected void laterSession() {
        activity.getSharedPreferences("onewaystreet", Context.MODE_PRIVATE).edit().putInt("session", 1).commit();
    }

    /** Takes the device's network away, or gives it back. */
    protected void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until Unity has been sent the method, for work started on other threads. */
    protected static List<String> await(String method) throws InterruptedException {
        for (int i = 0; i < 50 && sent(method).isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        return sent(method);
    }

    /** What Unity was sent for the method, oldest first. */
    protected static List<String> sent(String method) {
        return logged("Unity", "OWSManager." + method + ": ");
    }

    /** The messages under the tag that start with the prefix, without it. */
    protected static List<String> logged(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == Log.INFO && item.msg.startsWith(prefix)) found.add(item.msg.substring(prefix.length()));
        }
        return found;
    }
}

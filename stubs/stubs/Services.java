/*
 * Stand-in helper shared by the stand-ins in stubs/ (not part of any outside SDK): the app context, the
 * device's network state, the main looper, and the outside services' data, read from one JSON file
 * (system property "stubs.data", default stubs/services.json) each time a service is asked.
 */
package stubs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Services {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Services() {}

    /** The running application, as the real SDKs find it without being handed a context. */
    public static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** One section of the services' data; empty when the file lacks it. */
    public static JSONObject data(String section) {
        String path = System.getProperty("stubs.data", "stubs/services.json");
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONObject part = all.optJSONObject(section);
            return part == null ? new JSONObject() : part;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("services data " + path, e);
        }
    }

    /** JSON as plain Java values (Map, List, String, Number, Boolean, null). */
    public static Object plain(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).opt(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}

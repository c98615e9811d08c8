/*
 * Holds one process-wide Volley request queue. The queue is created on the first getInstance call
 * from that call's activity and returned unchanged afterwards.
 */
package st.oneway.manager;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

    private static VolleyManager instance;
    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * synchronized so that two concurrent first calls cannot create two queues. Activities passed
     * on later calls are ignored.
     */
    public static synchronized VolleyManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new VolleyManager();
            instance.mRequestQueue = Volley.newRequestQueue(activity);
        }
        return instance;
    }
}

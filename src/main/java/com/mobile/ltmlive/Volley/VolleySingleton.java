/*
 * Keeps one Volley request queue per process: getsInstance builds it on the first call and returns
 * that same instance on every later call.
 */
package com.mobile.ltmlive.Volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mobile.ltmlive.MyApplication;

/**
 * The one Volley request queue of the app.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private final RequestQueue requestQueue;

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
    }

    /**
     * Synchronized so that two first calls at the same moment cannot create two queues.
     */
    public static synchronized VolleySingleton getsInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}

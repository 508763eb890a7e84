package com.mobile.ltmlive.Services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.Volley.VolleySingleton;

/**
 * Reports a page visit: sends the "page" and "pageid" extras to page_con.php, ignores the
 * answer, then stops.
 */
public class Symboid extends Service {

    RequestQueue requestQueue;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        String url = SERVER.URL() + "page_con.php?page=" + Uri.encode(intent.getStringExtra("page"))
                + "&pageid=" + Uri.encode(intent.getStringExtra("pageid"));
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopSelf(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

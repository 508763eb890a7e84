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
import com.android.volley.toolbox.JsonObjectRequest;
import com.mobile.ltmlive.SERVER;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Volley.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes one channel's row, its current link above all: fetches j_channel.php for the "uid"
 * extra and writes the answer through DataSql.updateChannelList, then stops.
 */
public class SyncDataAuto extends Service {

    DataSql dataSql;
    RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        dataSql = new DataSql(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        String url = SERVER.URL() + "j_channel.php?uid=" + Uri.encode(intent.getStringExtra("uid"));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Channels");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataSql.updateChannelList(SyncData2.channel(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                }
                stopSelf(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.mobile.ltmlive.Services;

import android.app.Service;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the live TV channels table: fetches j_channels.php, replaces the stored channels
 * through DataSql.DeleteChannels and updateChannelList, then stops.
 */
public class SyncData2 extends Service {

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
        String url = SERVER.URL() + "j_channels.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Channels");
                    // An empty answer keeps the stored channels.
                    if (jsonArray.length() > 0) {
                        dataSql.DeleteChannels();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataSql.updateChannelList(channel(jsonArray.getJSONObject(i)));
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

    /**
     * Copies every field of a server item into a map under its own name, the names the DataSql
     * update methods read.
     */
    static HashMap<String, String> row(JSONObject object) throws JSONException {
        HashMap<String, String> item = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            item.put(key, object.getString(key));
        }
        return item;
    }

    /**
     * A channel item as updateChannelList reads it: "video_link" is stored as "videolink" and
     * "category" as "type".
     */
    static HashMap<String, String> channel(JSONObject object) throws JSONException {
        HashMap<String, String> item = row(object);
        item.put("videolink", object.getString("video_link"));
        item.put("type", object.getString("category"));
        return item;
    }
}

package com.mobile.ltmlive.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * What the sync services share: each fetches backend paths through the app's Volley queue,
 * hands the answer's array to the local table, and stops once its last fetch has ended.
 */
abstract class SyncService extends Service {
    DataSql dataSql;

    /**
     * Writes the rows of one answer to the local table.
     */
    interface Rows {
        void store(JSONArray rows) throws JSONException;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataSql = new DataSql(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fetches SERVER.URL() + path, gives its array to rows (none when rows is null), then runs
     * next, which a failed fetch runs too.
     */
    void fetch(String path, final String array, final Rows rows, final Runnable next) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, SERVER.URL() + path, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (rows != null) {
                        rows.store(response.getJSONArray(array));
                    }
                } catch (JSONException e) {
                }
                next.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                next.run();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getsInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Stops this start of the service.
     */
    Runnable stop(final int startId) {
        return new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        };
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

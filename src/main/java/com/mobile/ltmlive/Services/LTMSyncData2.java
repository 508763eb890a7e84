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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the program tables: fetches j_program_channels.php into programChannel, then
 * j_program_sub_channels.php into programSubChannel (DataSql Del* then updatet* for each), then
 * stops.
 */
public class LTMSyncData2 extends Service {

    DataSql dataSql;
    RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        dataSql = new DataSql(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        ProgramChannels(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stores the program channels, then goes on to the sub-channels whatever the answer.
     */
    public void ProgramChannels(final int startId) {
        String url = SERVER.URL() + "j_program_channels.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Programs");
                    // An empty answer keeps the stored programs.
                    if (jsonArray.length() > 0) {
                        dataSql.DelProgramChannel();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataSql.updatetProgramChannel(SyncData2.row(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                }
                SubChannels(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SubChannels(startId);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stores the program sub-channels, then stops the service.
     */
    public void SubChannels(final int startId) {
        String url = SERVER.URL() + "j_program_sub_channels.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("SubPrograms");
                    if (jsonArray.length() > 0) {
                        dataSql.DelProgramSubChannel();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataSql.updatetProgramSubChannel(SyncData2.row(jsonArray.getJSONObject(i)));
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
    }
}

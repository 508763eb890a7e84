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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the home feed's newsprograms table in the background: fetches j_news_programs.php,
 * replaces the stored items through DataSql.DelNewsPrograms and updatetNewsPrograms, then stops.
 */
public class NewsProgramsData2 extends Service {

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
        String url = SERVER.URL() + "j_news_programs.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("News");
                    // An empty answer keeps the stored items.
                    if (jsonArray.length() > 0) {
                        dataSql.DelNewsPrograms();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        HashMap<String, String> item = SyncData2.row(object);
                        item.put("videolink", object.getString("video_link"));
                        dataSql.updatetNewsPrograms(item);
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

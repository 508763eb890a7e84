package com.mobile.ltmlive.Services;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the news table in the background: fetches j_new_news2.php, replaces the stored news
 * through DataSql.DelNews and updateNews, then stops.
 */
public class NewsData2 extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch("j_new_news2.php", "News", new Rows() {
            @Override
            public void store(JSONArray rows) throws JSONException {
                // An empty answer keeps the stored news.
                if (rows.length() > 0) {
                    dataSql.DelNews();
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject object = rows.getJSONObject(i);
                    HashMap<String, String> item = row(object);
                    item.put("videolink", object.getString("video_link"));
                    dataSql.updateNews(item);
                }
            }
        }, stop(startId));
        return START_NOT_STICKY;
    }
}

package com.mobile.ltmlive.Services;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the home feed's newsprograms table in the background: fetches j_news_programs.php,
 * replaces the stored items through DataSql.DelNewsPrograms and updateNewsPrograms, then stops.
 */
public class NewsProgramsData2 extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch("j_news_programs.php", "News", new Rows() {
            @Override
            public void store(JSONArray rows) throws JSONException {
                // An empty answer keeps the stored items.
                if (rows.length() > 0) {
                    dataSql.DelNewsPrograms();
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject object = rows.getJSONObject(i);
                    HashMap<String, String> item = row(object);
                    item.put("videolink", object.getString("video_link"));
                    dataSql.updateNewsPrograms(item);
                }
            }
        }, stop(startId));
        return START_NOT_STICKY;
    }
}

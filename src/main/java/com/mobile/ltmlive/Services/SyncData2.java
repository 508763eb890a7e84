package com.mobile.ltmlive.Services;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Refreshes the live TV channels table: fetches j_channels.php, replaces the stored channels
 * through DataSql.DeleteChannels and updateChannelList, then stops.
 */
public class SyncData2 extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch("j_channels.php", "Channels", new Rows() {
            @Override
            public void store(JSONArray rows) throws JSONException {
                // An empty answer keeps the stored channels.
                if (rows.length() > 0) {
                    dataSql.DeleteChannels();
                }
                for (int i = 0; i < rows.length(); i++) {
                    dataSql.updateChannelList(channel(rows.getJSONObject(i)));
                }
            }
        }, stop(startId));
        return START_NOT_STICKY;
    }
}

package com.mobile.ltmlive.Services;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Refreshes one channel's row, its current link above all: fetches j_channel.php for the "uid"
 * extra and writes the answer through DataSql.updateChannelList, then stops.
 */
public class SyncDataAuto extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch("j_channel.php?uid=" + Uri.encode(intent.getStringExtra("uid")), "Channels", new Rows() {
            @Override
            public void store(JSONArray rows) throws JSONException {
                for (int i = 0; i < rows.length(); i++) {
                    dataSql.updateChannelList(channel(rows.getJSONObject(i)));
                }
            }
        }, stop(startId));
        return START_NOT_STICKY;
    }
}

package com.mobile.ltmlive.Services;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Refreshes the program tables: fetches j_program_channels.php into programChannel, then
 * j_program_sub_channels.php into programSubChannel (DataSql Del* then update* for each), then
 * stops.
 */
public class LTMSyncData2 extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The sub-channels are fetched once the program channels' answer, or failure, is in.
        fetch("j_program_channels.php", "Programs", new Rows() {
            @Override
            public void store(JSONArray rows) throws JSONException {
                // An empty answer keeps the stored programs.
                if (rows.length() > 0) {
                    dataSql.DelProgramChannel();
                }
                for (int i = 0; i < rows.length(); i++) {
                    dataSql.updateProgramChannel(row(rows.getJSONObject(i)));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                fetch("j_program_sub_channels.php", "SubPrograms", new Rows() {
                    @Override
                    public void store(JSONArray rows) throws JSONException {
                        if (rows.length() > 0) {
                            dataSql.DelProgramSubChannel();
                        }
                        for (int i = 0; i < rows.length(); i++) {
                            dataSql.updateProgramSubChannel(row(rows.getJSONObject(i)));
                        }
                    }
                }, stop(startId));
            }
        });
        return START_NOT_STICKY;
    }
}

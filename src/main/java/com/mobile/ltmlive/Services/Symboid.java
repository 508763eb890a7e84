package com.mobile.ltmlive.Services;

import android.content.Intent;
import android.net.Uri;

/**
 * Reports a page visit: sends the "page" and "pageid" extras to page_con.php, ignores the
 * answer, then stops.
 */
public class Symboid extends SyncService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetch("page_con.php?page=" + Uri.encode(intent.getStringExtra("page"))
                + "&pageid=" + Uri.encode(intent.getStringExtra("pageid")), null, null, stop(startId));
        return START_NOT_STICKY;
    }
}

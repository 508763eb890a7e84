package com.mobile.ltmlive;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's media player plays the sounds a device has for notifications: the default
 * notification sound and the app's own raw sounds (Robolectric knows no data source, so
 * RingtoneManager.getRingtone gave null). Other sources stay unknown, as before.
 * Registered in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource source) {
        Context app = RuntimeEnvironment.getApplication();
        Uri[] sounds = {Settings.System.DEFAULT_NOTIFICATION_URI,
                Uri.parse("android.resource://" + app.getPackageName() + "/raw/definite2")};
        for (Uri sound : sounds) {
            if (source.equals(DataSource.toDataSource(app, sound)) && getMediaInfo(source) == null) {
                addMediaInfo(source, new MediaInfo());
            }
        }
        super.doSetDataSource(source);
    }
}

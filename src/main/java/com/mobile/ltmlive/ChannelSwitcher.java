package com.mobile.ltmlive;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeats channel_player_frag's AutoSwitch check every 30 seconds, from start() until end().
 * It can be started again after end().
 */
public class ChannelSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // AutoSwitch works on channel_player_frag's static fields, so any instance will do.
            new channel_player_frag().AutoSwitch();
            handler.postDelayed(this, 30000);
        }
    };

    public void start() {
        handler.postDelayed(check, 30000);
    }

    public void end() {
        handler.removeCallbacks(check);
    }
}

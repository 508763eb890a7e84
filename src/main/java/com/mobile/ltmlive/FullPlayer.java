/*
 * Builds a VideoView with system media controls from the launching intent, then seeks and starts
 * it in onCreate. It hides the system bars on every resume and saves the playback position on
 * every pause. onPause writes through the preferences handle that onCreate opens.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the "link" extra full screen with the system bars hidden, starting at the "time" extra
 * (ms). On pause the position is kept in the "playpos" pref, which the players read on resume.
 */
public class FullPlayer extends AppCompatActivity {
    VideoView videoView;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_player);
        setTitle(getIntent().getStringExtra("title"));
        // The file name must match wherever playpos is read, or the saved position will not be
        // found.
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);

        videoView = findViewById(R.id.videoplayer);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // A missing time extra gives 0, so playback starts from the beginning.
        videoView.seekTo(getIntent().getIntExtra("time", 0));
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once, so the bars are hidden again each time the
        // activity comes back to the foreground; sticky immersive lets a swipe show them briefly
        // before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor prefsEditor = sp.edit();
        prefsEditor.putInt("playpos", videoView.getCurrentPosition());
        // commit writes synchronously, so the position is stored before onPause returns.
        prefsEditor.commit();
    }
}

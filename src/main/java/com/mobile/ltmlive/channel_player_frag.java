/*
 * Plays a channel's video stream in a VideoView and switches to a newer link for the same channel
 * when one appears. On creation it starts the SyncDataAuto service and a one-shot six-second
 * timer, then plays url1 for uid1 through GetVideo, which also stores that link and uid in the
 * LTMLive2 preferences. When the timer ends, it compares the stored link with the database's
 * current link for the stored uid. The lifecycle callbacks end and restart a ChannelSwitcher, and
 * all state lives in static fields shared by every instance.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.github.pedrovgs.DraggableView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.SyncDataAuto;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class channel_player_frag extends Fragment {
    static DilatingDotsProgressBar dp;
    Button btn_con;
    static RequestQueue requestQueue;
    static String uid1,url1;
    static RecyclerView recyclerView;
    static FloatingActionButton play;
    static SlideInBottomAnimationAdapter ani;
    static RelativeLayout con_layer;
    static ImageView art;
    static  ImageButton min;
    static ProgressBar progressBar;
    Animation animation_pop;
    static VideoView videoView;
    static  MediaController mediaController;
    static String exp;
    static Context context;
    static boolean isPaused;
    static boolean justStarted;
    ChannelSwitcher channelSwitcher;
    static DraggableView draggableView;
    static SharedPreferences sp;
    static DataSql dataSql;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        class GetVideo extends Player {
            public GetVideo(){
                url1=link;
            }
        }
        View rootView = inflater.inflate(R.layout.player_frag, container, false);

        // context must be set first because the preferences lookup and AutoSwitch both use it, and
        // sp must exist before GetVideo below writes to it.
        context=getActivity();
        sp=context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        AutoSwitch();

        videoView= rootView.findViewById(R.id.videoplayer);
        mediaController=new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        progressBar=rootView.findViewById(R.id.progress);
        // videoView, mediaController and progressBar are assigned above because GetVideo uses all
        // three.
        GetVideo( url1, uid1);
        channelSwitcher=new ChannelSwitcher();
        channelSwitcher.start();
        return  rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only onStop sets this flag, so onResume restarts the switcher after a real stop.
        isPaused=true;
        channelSwitcher.end();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreateView, isPaused is still false, so the switcher already
        // started there is not started a second time.
        if(isPaused) {
            isPaused=false;
            channelSwitcher.end();
            channelSwitcher.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        channelSwitcher.end();
    }

    /**
     * Plays the link, and saves it and the uid under mlink and muid in LTMLive2, which
     * AutoSwitch's timer compares against the database.
     */
    public void GetVideo(String link,String uid){
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("mlink",link);
        editor.putString("muid",uid);
        // commit writes synchronously, so the link is stored before playback starts and before the
        // timer reads it back.
        editor.commit();
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
        // The bar is hidden as soon as start is called, not when frames first render.
        progressBar.setVisibility(View.GONE);
    }

    public void AutoSwitch() {
        // The service receives the static uid1 under the extra "uid".
        Intent i = new Intent(context, SyncDataAuto.class);
        i.putExtra("uid", uid1);
        context.startService(i);

        // After six seconds, switch to the stored channel's current link if it has changed
        new CountDownTimer(6000,1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dataSql = new DataSql(context);
                // The preferences are read again here, so the values from the most recent GetVideo
                // call win.
                sp = context.getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
                String link=sp.getString("mlink","");
                String uid=sp.getString("muid","");
                String newLink = dataSql.getCurrentChannel(uid);
                // An empty stored link means nothing was recorded, so no switch happens. If mlink
                // is "A" and the database returns "B" for muid, GetVideo plays "B" and stores it.
                // If the database also returns "A", playback is left alone. The timer runs once
                // and is not restarted.
                if(!link.equals("")) {
                    if (!newLink.equals(link)) {
                        GetVideo(newLink,uid);
                    }
                }
            }
        }.start();

    }

}

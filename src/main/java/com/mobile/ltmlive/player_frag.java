/*
 * Plays a video URL in a VideoView with a standard MediaController, then hides a progress bar.
 * Most views and flags are static fields, so they are shared by every instance of this fragment
 * and outlive any one view. onCreateView must run before GetVideo, because it assigns the video
 * view, controller and progress bar that GetVideo uses. onStop sets isPaused and onResume clears
 * it, without touching playback.
 */
package com.mobile.ltmlive;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class player_frag extends Fragment {

    static RecyclerView recyclerView;
    static ImageButton min;
    static DraggableView draggableView;
    static ImageView art;
    static DilatingDotsProgressBar dp;
    static FloatingActionButton play;
    static boolean justStarted;
    static String url1;
    static SlideInBottomAnimationAdapter ani;
    static VideoView videoView;
    static MediaController mediaController;
    static  boolean isPaused;
    static ProgressBar progressBar;
    static RequestQueue requestQueue;
    static Context context;
    Button btn_con;
    static RelativeLayout con_layer;


    public player_frag() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView= inflater.inflate(R.layout.player_frag, container, false);
                // The hosting activity is stored in a static field, so it stays reachable after
                // this fragment is destroyed.
                context=getActivity();

         videoView=rootView.findViewById(R.id.videoplayer);
         mediaController=new MediaController(getContext());
        // Anchoring places the controller's play, pause and seek bar over the video view.
        mediaController.setAnchorView(videoView);


       progressBar=rootView.findViewById(R.id.progress);



        class GetVideo extends Player {

            public GetVideo() {
                url1=link;
            }
        }
        // Plays whatever url1 holds at the moment the view is created.
        GetVideo(url1);

        return rootView;
    }
    @Override
    public void onStop() {
        super.onStop();
        isPaused=true;
    }
    @Override
    public void onResume() {
        super.onResume();

        if (isPaused) {
           isPaused=false;
        }
    }
        @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Uri.parse does not validate the link, so a bad URL only surfaces as a VideoView playback
     * error. VideoView holds the start request until the media is prepared. The progress bar is
     * therefore hidden as soon as playback is requested, not when frames appear.
     */
    public void  GetVideo(String link) {
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();

        progressBar.setVisibility(View.GONE);

              }



}

/*
 * Shows program channels read from the local SQLite store (DataSql.getProgramChannel) as cards in
 * a RecyclerView. Data() reads the cursor synchronously, maps each row to a MovieModel and shows
 * an indefinite snackbar when there are no rows. Refreshing never reads the network itself. Both
 * pull-to-refresh and the snackbar action start the LTMSyncData2 service with "instant"="reload".
 * After a fixed wait they read the database again, so they rely on the service having written its
 * rows by then. The service is also started each time the view is created.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.ProgramsAdapter;
import com.mobile.ltmlive.Adaptors.VideoCatAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.LTMSyncData2;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class Tab_videos extends Fragment {
    RecyclerView recyclerView,recyclerView2;
    RequestQueue requestQueue;
    Context context;
    VideoCatAdapter adapter;
    ProgramsAdapter programsAdapter;
    Snackbar snackbar;
    DataSql dataSql;
    SlideInBottomAnimationAdapter ani,ani2;
    FloatingActionButton fab;
    ProgressBar cProgress,progressBar;
    Button btn_con;
    RelativeLayout con_layer;
    List<MovieModel> data;
    /**
     * Static, so all instances of this fragment share the one most recently found in an inflated
     * view.
     */
    static SwipeRefreshLayout swipeRefreshLayout;

    ProgressDialog progressDialog;
    SharedPreferences sp;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.tab_videos,container, false);
         context=getActivity();
        // Data() opens its own DataSql instance for each read instead of using this field.
        dataSql=new DataSql(context);

        data = new ArrayList<MovieModel>();

        recyclerView=view.findViewById(R.id.video_card);
        btn_con=view.findViewById(R.id.btn_cont);
        con_layer=view.findViewById(R.id.con_layer);
        progressBar=view.findViewById(R.id.progress);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");


        // Anchored to the activity's content view so it covers the whole screen; LENGTH_INDEFINITE
        // keeps it up until Data() finds rows or its action is tapped.
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Content not loaded", Snackbar.LENGTH_INDEFINITE);


        snackbar.setAction("Refresh now",new ForceReload());




        swipeRefreshLayout =view.findViewById(R.id.swiperefresh);
        // Distance in pixels; the user must pull 400 px before onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        NetworkUtil networkUtil=new NetworkUtil(context);
                        String netstatus=networkUtil.getConnectivityStatus();

                        if(netstatus.equals("none")){
                            Message.message(context,"No internet");
                            swipeRefreshLayout.setRefreshing(false);
                        }else{
                            ForceRefresh();
                        }


                    }
                }
        );


        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The retry button only reads the local database again; it does not start the sync
               // service.
               Data();

            }
        });
        // The first read happens before the sync service below is started, so it shows whatever
        // the database already holds, possibly nothing.
        Data();
        getActivity().startService(new Intent(context, LTMSyncData2.class));


        return view;
    }

    public void Data(){
        // The reload timers can finish after the fragment has left its activity.
        if (!isAdded()) {
            return;
        }
        // A new cursor on each call; it is closed after the loop below.
        Cursor vid=new DataSql(context).getProgramChannel("");
        List<MovieModel> data = new ArrayList<MovieModel>();;
        // Hidden straight away because the read is synchronous, so no waiting state is needed.
        progressBar.setVisibility(View.GONE);


        // Zero rows shows the "Content not loaded" snackbar; any row dismisses it.
        if(vid.getCount()<1){
            snackbar.show();
        }else {
            snackbar.dismiss();
        }

        while(vid.moveToNext()){

            MovieModel movieModel=new MovieModel();

            // Column positions are fixed: 1 uid, 2 title, 3 image, 5 sub, 6 videos, 7
            // descriptions; columns 0 and 4 are not read. Changing the query's column order shifts
            // every field.
            movieModel.setTitle(vid.getString(2));
            movieModel.setImage(vid.getString(3));
            movieModel.setSub(vid.getString(5));
            movieModel.setUid(vid.getString(1));
            movieModel.setVideos(vid.getString(6));
            movieModel.setDescriptions(vid.getString(7));

            data.add(movieModel);
            // Rebuilt per row so the list grows as rows are read. With zero rows no adapter is
            // set, and the RecyclerView keeps whatever it showed before.
            adapter=new VideoCatAdapter(context,data);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani=new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);

        }
        vid.close();



        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        int orientation;
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        }
        else {
            gridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        }
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // Lays the cards out as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Action behind the snackbar's "Refresh now" button; it asks the sync service to reload, then
     * reads the database once the timer ends.
     */
    public class ForceReload implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent mServiceIntent = new Intent(context,LTMSyncData2.class);
            // The "instant"="reload" extra is what the service receives for an immediate reload.
            mServiceIntent.putExtra("instant","reload");
            getActivity().startService(mServiceIntent);


            snackbar.dismiss();
            // The dialog stays up for the whole 8 s wait below.
            progressDialog.show();

            // 8000 ms total with 1000 ms ticks; the ticks do nothing, so the only effect is one
            // Data() call after 8 s.
            new CountDownTimer(8000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Data();
                    // hide() keeps the dialog object so the next tap can show it again.
                    progressDialog.hide();
                }
            }.start();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Pull-to-refresh path: starts the same reload as ForceReload, but waits 5 s and uses the
     * swipe spinner instead of a dialog.
     */
    public void ForceRefresh(){
        Intent mServiceIntent = new Intent(context,LTMSyncData2.class);
        mServiceIntent.putExtra("instant","reload");
        getActivity().startService(mServiceIntent);





        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Data();
                // Stopped only after Data() has re-read the database, so the spinner covers the
                // whole 5 s wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();

    }
}

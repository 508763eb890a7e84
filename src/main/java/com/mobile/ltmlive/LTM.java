/*
 * Shows a list of program channels read from the local DataSql database and lets the user ask the
 * LTMSyncData2 service to resync them. onCreate stores the puid and uid extras in static fields,
 * sends a channel-views request for uid through Views, and then fills the list once from the
 * database. The swipe gesture and the snackbar's Refresh now action both start the service with
 * the extra instant=reload. After a fixed timer they call Data() again to re-read the table, so
 * the list shows whatever the service has stored by the time the timer ends. The retry button only
 * re-reads the database and does not start the service.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mobile.ltmlive.Adaptors.ProgramsAdapter;
import com.mobile.ltmlive.Adaptors.VideoCatAdapter;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.LTMSyncData2;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class LTM extends AppCompatActivity {
    /**
     * Static, so every instance of this activity shares it; ForceRefresh stops its spinner when
     * its timer ends.
     */
    static SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fab;
    RequestQueue requestQueue;
    RecyclerView recyclerView, recyclerView2;
    VideoCatAdapter adapter;
    ProgramsAdapter programsAdapter;
    //Connection issues
    ProgressBar cProgress;
    Button btn_con;
    RelativeLayout con_layer;
    Snackbar snackbar;
    ProgressBar progressBar;
    DataSql dataSql;
    List<MovieModel> data;
    Intent intent;
    Context context;
    SlideInBottomAnimationAdapter ani, ani2;
    /**
     * Static, so the values from the most recent launch's extras are visible to every instance;
     * uid is also passed to Views.
     */
    static String link, puid, uid;

    ProgressDialog progressDialog;

    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ltm);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /* add back button to the toolbar */
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above; the up arrow it enables is
        // handled in onOptionsItemSelected as a back press.
        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);


        context = this;
        intent = getIntent();
        puid = intent.getStringExtra("puid");
        uid = intent.getStringExtra("uid");
        dataSql = new DataSql(context);
        data = new ArrayList<>();
        recyclerView = findViewById(R.id.video_card);
        btn_con = findViewById(R.id.btn_cont);
        con_layer = findViewById(R.id.con_layer);

        progressBar = findViewById(R.id.progress);

        // Indefinite, so it stays on screen until Data() finds rows or the user taps Refresh now,
        // which runs ForceReload.
        snackbar = Snackbar.make(findViewById(android.R.id.content), "Content not loaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Refresh now", new ForceReload());

        // Shown by ForceReload during its wait and hidden when its timer finishes.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");


        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ForceRefresh();
            }
        });
        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads only the local table; no sync is started from here.
                Data();
            }
        });
        Views(uid);
        Data();
    }

    /**
     * Rebuilds the list from getProgramChannel(""). Each call opens its own helper and cursor and
     * closes both at the end, so the timers can call it repeatedly. Rows map column 1 to uid, 2 to
     * title, 3 to image, 5 to sub, 6 to videos and 7 to descriptions; columns 0 and 4 are not
     * read.
     */
    public void Data(){
        DataSql dataSql = new DataSql(context);
        Cursor data = dataSql.getProgramChannel("");
        List<MovieModel> listModel = new ArrayList<>();
        progressBar.setVisibility(View.GONE);
        // A count of 0 keeps the Refresh now snackbar visible; one or more rows dismiss it.
        if (data.getCount() < 1){
            snackbar.show();
        }
        else {
            snackbar.dismiss();
        }
        // An adapter over the still-empty list is attached first, so the RecyclerView has an
        // adapter even when the cursor has no rows.
        adapter = new VideoCatAdapter(context, listModel);
        StaggeredGridLayoutManager staggeredGridLayoutManager = null;
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani = new SlideInBottomAnimationAdapter(adapter);
        recyclerView.setAdapter(ani);


        // Each row is appended to listModel, and a fresh adapter over that same list replaces the
        // previous one, so after the loop the view holds every row.
        while(data.moveToNext()){
            MovieModel model = new MovieModel();
            model.setTitle(data.getString(2));
            model.setImage(data.getString(3));
            model.setSub(data.getString(5));
            model.setUid(data.getString(1));
            model.setVideos(data.getString(6));
            model.setDescriptions(data.getString(7));
            listModel.add(model);
            adapter = new VideoCatAdapter(context, listModel);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);


        }
        data.close();
        dataSql.close();
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);

        }else{
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        }
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // The list is laid out as a single vertical column by a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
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
     * Handles the snackbar's Refresh now action: it starts a resync and blocks the screen with the
     * progress dialog until a timer reloads the list.
     */
    public class ForceReload implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, LTMSyncData2.class);
            intent.putExtra("instant", "reload");
            context.startService(intent);
            snackbar.dismiss();
            progressDialog.show();
            // A fixed 6000 ms wait with 1000 ms ticks that do nothing. On finish the table is
            // re-read and the dialog hidden, and the sync's progress is not consulted.
            new CountDownTimer(6000,1000){
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    Data();
                    progressDialog.hide();


                }
            }.start();


        }
        }

        /**
         * Sends a GET to channel_views_con.php with uid appended by plain string concatenation, so
         * a null uid is sent as the text null. Both handlers are empty, so the response never
         * changes the screen.
         */
        public void Views(String uid) {
        String url = SERVER.URL() + "channel_views_con.php?uid=" + uid;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    /**
     * Works like ForceReload but waits 4000 ms and shows no dialog. When the timer ends it
     * re-reads the table and stops the swipe spinner.
     */
    public void ForceRefresh(){
        Intent intent = new Intent(context, LTMSyncData2.class);
        intent.putExtra("instant", "reload");
        startService(intent);
        new CountDownTimer(4000,1000){
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
               Data();
               swipeRefreshLayout.setRefreshing(false);


            }
        }.start();
    }

}

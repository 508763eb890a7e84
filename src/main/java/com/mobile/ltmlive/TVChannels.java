/*
 * Lists TV channels stored in the local database under a horizontal row of category tabs, and
 * keeps the list in step with background sync services. onCreate builds the tabs and starts the
 * sync and page services. It loads the named category from the database after 100 ms and, when
 * online, again 3 s after StartRefresh starts the syncs. Data is the one loading path: the tab
 * callback, swipe refresh, the snackbar reload action and scroll-to-bottom all end in it, each
 * with its own name and status filter. Many fields are static and shared with those timers and
 * listeners, and category records the last filter chosen.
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
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.IPPCAdapter;
import com.mobile.ltmlive.Adaptors.NewsSliderAdapter;
import com.mobile.ltmlive.Adaptors.TabItemAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.NewsData2;
import com.mobile.ltmlive.Services.Symboid;
import com.mobile.ltmlive.Services.SyncData2;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class TVChannels extends AppCompatActivity implements SelectedItem{

    /**
     * Static views, adapters and context are reached from timer and listener callbacks, and each
     * new activity instance overwrites them.
     */
    static RecyclerView recyclerView;
    static RecyclerView recyclerView_news;
    static RecyclerView recyclerView3;
    NewsSliderAdapter adapter2;
    IPPCAdapter newsListAdapter;
    static List<VideoListModel> data;
    ArrayList<VideoListModel> fullArrayList;
    static TVChannelAdapter adapter;
    static TabItemAdapter tabItemAdapter;

    static Context context;
    static SlideInBottomAnimationAdapter ani,ani2,ani3;
    static RequestQueue requestQueue;
    static Intent intent;
    static int pos;
    static DataSql dataSql;
    static SwipeRefreshLayout swipeRefreshLayout;
    static Snackbar snackbar;
    static ProgressBar progressBar;
    ViewPager viewPager;

    RelativeLayout slider_con;
    private Parcelable recyclerViewState;
    private Parcelable recyclerViewState2;
    int totalItemCount,totalItemCount2,visibleItemCount,visibleItemCount2,pastVisiblesItems,pastVisiblesItems2;
    /**
     * Read by ForceRefresh, StartRefresh and LoadMoreStations to choose the filter; onCreate
     * overwrites it with the "name" extra.
     */
    static String category="all";
    static String sname;
    static FloatingActionButton refresh;
    int refreshCount=0;
    static Button btn_con;
    static RelativeLayout con_layer;
    /**
     * Four tab labels are built here, while ItemPosition also handles positions 4 to 6 and sends
     * any other value to the default case.
     */
    String[] tabitem={"All","LoveWorld Channels","Inspirational","Entertainment"};
    static SharedPreferences sp;
    static Cursor cursor;
    static ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvchannels);
        intent=getIntent();
        // pos defaults to 0, the first tab. sname becomes category, which later refreshes
        // reload.
        pos=intent.getIntExtra("pos",0);
        sname=intent.getStringExtra("name");
        category=sname;
        Toolbar toolbar = findViewById(R.id.toolbar6);
        toolbar.setTitle("LIVE TV");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=this;
        dataSql=new DataSql(context);
        // The same preferences file is read again in Fav and LoadMoreStations.
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        refresh=findViewById(R.id.refresh);
        recyclerView=findViewById(R.id.video_card);
        recyclerView3=findViewById(R.id.tab2item);
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        // Stays up until dismissed, and its action runs ForceReload; Data shows it when a load
        // returns no rows and dismisses it otherwise.
        snackbar=Snackbar.make(findViewById(android.R.id.content), "Channels not loaded", Snackbar.LENGTH_INDEFINITE)
                .setAction("Refresh now", new ForceReload());
        swipeRefreshLayout=findViewById(R.id.swipe);
        // The pull must travel 400 pixels before the refresh callback fires.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetworkUtil networkUtil = new NetworkUtil(context);
                String status= networkUtil.getConnectivityStatus();
                // "none" is the offline value from NetworkUtil; then the spinner stops at once and
                // no reload runs.
                if(status.equals("none")) {
                    Message.message(context,"No internet");
                    swipeRefreshLayout.setRefreshing(false);
                }else{

                    ForceRefresh();
                }

            }
        });
        // Each label becomes a plain TextView handed to the tab adapter, whose selection comes
        // back through ItemPosition.
        List<TextView> tabViews = new ArrayList<>();
        for(int i=0;i<tabitem.length;i++) {
            TextView tabView = new TextView(context);
            tabView.setText(tabitem[i]);
            tabViews.add(tabView);
        }
        tabItemAdapter=new TabItemAdapter(context,tabViews);
        ani3=new SlideInBottomAnimationAdapter(tabItemAdapter);
        recyclerView3.setAdapter(ani3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        data = new ArrayList<>();
        tabItemAdapter.Activate(pos);
        // Starts the Symboid service with page and pageid both set to "TVChannels".
        Intent intent2=new Intent(context, Symboid.class);
        intent2.putExtra("page","TVChannels");
        intent2.putExtra("pageid","TVChannels");
        startService(intent2);
        final NetworkUtil networkUtil = new NetworkUtil(context);
        String status= networkUtil.getConnectivityStatus();
        // Offline, only a notice shows; the 100 ms timer below still loads whatever the database
        // already holds.
        if(status.equals("none")){
            Snackbar.make(findViewById(android.R.id.content), "You are offline", Snackbar.LENGTH_LONG).show();
        }else{
            StartRefresh();
            String favData=sp.getString("fav","");
            if(favData.equals("")){

            }else{

            }

        }


        // A single 100 ms tick: Data runs right after onCreate with the incoming name and an empty
        // status, before StartRefresh's 3 s load when online.
        new CountDownTimer(100, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Data(sname,"");

            }
        }.start();


    }

    private static int NUM_PAGES;
    private static ViewPager mPager;
    private static int currentPage ;
    /**
     * Loads channels for a type filter and status from the local database and rebuilds the list.
     * Column order: 0 id, 1 uid, 2 puid, 3 title, 4 image, 5 link, 6 view, 7 comments, 8
     * description, 9 like count, 10 comment count, 11 share count, 15 type. An empty result shows
     * the "Channels not loaded" snackbar and leaves an empty list.
     */
    public void Data(String name,String status){
        Cursor cursor=dataSql.getChannels(name,status);
        List<VideoListModel> ds = new ArrayList<>();
        // The refresh button is hidden on every load, whatever the row count.
        refresh.setVisibility(View.GONE);
        if(cursor.getCount()<1){
            snackbar.show();

        }else{
            snackbar.dismiss();
            refresh.setVisibility(View.GONE);

        }

        // An adapter over the still-empty list is attached before reading rows, so a load with no
        // rows clears the previous list.
        adapter= new TVChannelAdapter(context, ds);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani=new SlideInBottomAnimationAdapter(adapter);
        recyclerView.setAdapter(ani);

        while (cursor.moveToNext()) {

            VideoListModel videoListModel = new VideoListModel();
            videoListModel.setTitle(cursor.getString(3));
            videoListModel.setPuid(cursor.getString(2));
            videoListModel.setId(cursor.getString(0));
            videoListModel.setUid(cursor.getString(1));
            videoListModel.setImage(cursor.getString(4));
            videoListModel.setLink(cursor.getString(5));
            videoListModel.setView(cursor.getString(6));
            videoListModel.setComments(cursor.getString(7));
            videoListModel.setDescription(cursor.getString(8));
            videoListModel.setLikeCount(cursor.getString(9));
            videoListModel.setCommentCount(cursor.getString(10));
            videoListModel.setShareCount(cursor.getString(11));
            videoListModel.setType(cursor.getString(15));
            ds.add(videoListModel);
            // Each row rebuilds and reattaches the adapter over the same growing list, so the last
            // one attached shows every row read; for 30 rows that is 30 rebuilds.
            adapter= new TVChannelAdapter(context, ds);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani=new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);

        }
        // Closed after the loop because every row is copied into the list and the adapter never
        // reads the cursor.
        cursor.close();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        int currentRotation=context.getResources().getConfiguration().orientation;
        if(currentRotation== Configuration.ORIENTATION_LANDSCAPE){
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }else{
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A linear single-column layout is what the list uses, and it is replaced on each load.
        recyclerView.setLayoutManager(layoutManager);
        // Restores the scroll position saved before LoadMoreStations or during ForceReload's
        // ticks, so the list does not jump back to the top after a reload.
        layoutManager.onRestoreInstanceState(recyclerViewState);
        // The previous load's listener goes, so listeners don't pile up with each load.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only when the list cannot move further down, so
                // the check runs at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    visibleItemCount2 = layoutManager.getChildCount();
                    totalItemCount2 = layoutManager.getItemCount();
                    pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    // First visible position plus visible count reaching the total means the last
                    // item is on screen, e.g. 5 visible starting at 15 of 20 gives 20 >= 20.
                    if ((visibleItemCount2 + pastVisiblesItems2) >= totalItemCount2) {
                        // Both bounds together hold only when the list has exactly 20 items, so
                        // any other count never triggers a load-more.
                        if(layoutManager.getItemCount()<=20 && layoutManager.getItemCount()>=20){
                            recyclerViewState=layoutManager.onSaveInstanceState();
                            LoadMoreStations();

                        }

                    }
                }
            }
        });








    }

    @Override
    public void onStop() {
        super.onStop();
        // currentPage is reset here and in onDestroy, since a static keeps its value after the
        // activity is gone.
        currentPage=0;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPage=0;

    }
    @Override
    public void ItemName(String name) {

    }

    @Override
    public void ItemPosition(int position) {
        // Tab positions map to database filters: 0 and unknown positions load every channel with
        // status "all", and 1 to 6 load by type name with an empty status.
        switch (position){
            case 0:
                // Data runs before category is set, which is fine because Data does not read
                // category; later refreshes do.
                Data("","all");
                category="all";
                break;
            case 1:
                Data("LoveWorld","");
                category="LoveWorld";
                break;
            case 2:
                Data("Inspirational","");
                category="Inspirational";
                break;
            case 3:
                Data("Entertainment","");
                category="Entertainment";
                break;
            case 4:
                Data("News","");
                category="News";
                break;
            case 5:
                Data("Sports","");
                category="Sports";
                break;
            case 6:
                Data("Kiddies","");
                category="Kiddies";
                break;
            default:
                Data("","all");
                category="all";
                break;


        }

    }



    /**
     * Reads the stored "uuid" preference, asks the database for videos with that value and builds
     * a model from columns 0 to 11 of each row.
     */
    public class Fav implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            DataSql dataSql=new DataSql(context);
            SharedPreferences sp=getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
            String uid=sp.getString("uuid","");
            Cursor cursor=dataSql.getVideo(uid);
            while(cursor.moveToNext()) {
                VideoListModel videoListModel=new VideoListModel();
                videoListModel.setTitle(cursor.getString(3));
                videoListModel.setPuid(cursor.getString(2));
                videoListModel.setId(cursor.getString(0));
                videoListModel.setUid(cursor.getString(1));
                videoListModel.setImage(cursor.getString(4));
                videoListModel.setLink(cursor.getString(5));
                videoListModel.setView(cursor.getString(6));
                videoListModel.setComments(cursor.getString(7));
                videoListModel.setDescription(cursor.getString(8));
                videoListModel.setLikeCount(cursor.getString(9));
                videoListModel.setCommentCount(cursor.getString(10));
                videoListModel.setShareCount(cursor.getString(11));
            }
        }
    }
    /**
     * Action of the "Channels not loaded" snackbar: starts both sync services in reload mode,
     * shows a progress dialog and reloads after a fixed wait.
     */
    public class ForceReload implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, SyncData2.class);
            intent.putExtra("instant","reload");
            startService(intent);
            Intent intent2 = new Intent(context, NewsData2.class);
            intent2.putExtra("instant","reload");
            context.startService(intent2);
            snackbar.dismiss();

            progressDialog.show();
            // Runs 5 s with 1 s ticks; each tick saves the current scroll state, so Data restores
            // the latest position once it finishes.
            new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                    recyclerViewState=recyclerView.getLayoutManager().onSaveInstanceState();

                }

                public void onFinish() {

                    // Always passes empty name and status, whatever tab is selected, unlike
                    // ForceRefresh.
                    Data("","");
                    progressDialog.hide();
                }
            }.start();


        }
    }

    /**
     * Swipe-refresh path: starts both sync services in reload mode, then reloads the current
     * category 3 s later and stops the swipe spinner.
     */
    public void ForceRefresh(){
        Intent intent = new Intent(context, SyncData2.class);
        intent.putExtra("instant","reload");
        context.startService(intent);
        Intent intent2 = new Intent(context, NewsData2.class);
        intent2.putExtra("instant","reload");
        context.startService(intent2);
        // Data reads the database 3 s after the services start, so it shows whatever they have
        // written by then.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // "all" becomes empty name and status here, whereas tab 0 passes status "all". Both
                // paths go through Data but with different filters.
                if(category.equals("all")){
                    Data("","");
                }else{
                    Data(category,"");
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();


    }
    /**
     * Same sequence as ForceRefresh but leaves the swipe indicator alone; onCreate calls it when
     * online.
     */
    public void StartRefresh(){
        Intent intent = new Intent(context, SyncData2.class);
        intent.putExtra("instant","reload");
        context.startService(intent);
        Intent intent2 = new Intent(context, NewsData2.class);
        intent2.putExtra("instant","reload");
        context.startService(intent2);
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if(category.equals("all")){
                    Data("","");
                }else{
                    Data(category,"");
                }
            }
        }.start();


    }

    /**
     * Reloads the current category with status "all"; an "all" category is sent with an empty name.
     */
    public void LoadMoreStations(){
        SharedPreferences sharedPreferences=context.getSharedPreferences("LTMLive2",Context.MODE_PRIVATE);
        String CT=sharedPreferences.getString("CT","");
        int CTI=sharedPreferences.getInt("CTI",0);


        if(category.equals("all")){
            Data("","all");
        }else{
            Data(category,"all");
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tvchannel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }else if (id == android.R.id.home) {
            onBackPressed();
        } else if (id==R.id.home){

            startActivity(new Intent(context,Search.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

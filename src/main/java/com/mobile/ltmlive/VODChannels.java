/*
 * Activity that lists program channels from the Firestore "Programs" collection in a staggered
 * grid. Data() asynchronously queries documents whose status is "on", ordered by id descending.
 * Its success listener turns each document into a MovieModel and sets the adapter and grid; its
 * failure listener shows "No internet". Pull-to-refresh and the snackbar's ForceReload action
 * start the LTMSyncData2 service with a reload extra, then run Data() again after a fixed delay.
 * onCreate also starts the Symboid service with page extras. vodCol is static and is assigned in
 * onCreate before the first Data() call, so Data() depends on onCreate having run.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.mobile.ltmlive.Adaptors.ProgramsAdapter;
import com.mobile.ltmlive.Adaptors.VideoCatAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.MovieModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Services.LTMSyncData2;
import com.mobile.ltmlive.Services.Symboid;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class VODChannels extends AppCompatActivity {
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
     * Static, so it is shared with any other instance of this activity; the most recent onCreate
     * wins.
     */
    static SwipeRefreshLayout swipeRefreshLayout;

    ProgressDialog progressDialog;
    SharedPreferences sp;


    private FirebaseFirestore db;
    /**
     * Assigned in onCreate; every query in Data() is built from it.
     */
    static CollectionReference vodCol;
    static CollectionReference ref;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodchannels);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar was just installed as the action bar, so this is non-null here; the up arrow
        // it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



         context=this;
        dataSql=new DataSql(context);

        data = new ArrayList<MovieModel>();

        db = FirebaseFirestore.getInstance();
        // "Programs" is the only collection this screen reads.
        vodCol = db.collection("Programs");

        recyclerView=findViewById(R.id.video_card);
        btn_con=findViewById(R.id.btn_cont);
        con_layer=findViewById(R.id.con_layer);
        progressBar=findViewById(R.id.progress);


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");


        snackbar = Snackbar.make(findViewById(android.R.id.content), "Content not loaded", Snackbar.LENGTH_INDEFINITE);


        // Tapping "Refresh now" runs ForceReload, which dismisses this snackbar and waits 8 s
        // before querying again.
        snackbar.setAction("Refresh now",new VODChannels.ForceReload());




        swipeRefreshLayout =findViewById(R.id.swiperefresh);
        // Pixels; the user must pull 400 px before onRefresh fires.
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
                            // The swipe spinner already shows progress, so the separate progress
                            // bar is hidden to avoid two indicators.
                            progressBar.setVisibility(View.GONE);
                            ForceRefresh();
                        }


                    }
                }
        );


        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Retry runs the query again directly; the progress bar is hidden at once, and the
               // success or failure listener hides it again later.
               Data();
                progressBar.setVisibility(View.GONE);

            }
        });
        // The first query runs before the Symboid service starts; "page" and "pageid" are both set
        // to "VODChannel".
        Data();
       Intent mServiceIntent = new Intent(context, Symboid.class);
        mServiceIntent.putExtra("page","VODChannel");
        mServiceIntent.putExtra("pageid","VODChannel");
        startService(mServiceIntent);


    }

    /**
     * Returns at once, because get() is asynchronous; all view updates happen in the listeners, on
     * the main thread.
     */
    public void Data(){

        // In Firestore, an equality filter on one field combined with orderBy on another needs a
        // composite index; without it get() fails and the failure listener runs. Documents that
        // have no "id" field are left out by orderBy. The order follows the stored type of id: if
        // it is stored as a string, "9" sorts above "10".
        Query query= vodCol.whereEqualTo("status", "on").orderBy("id", Query.Direction.DESCENDING);

        query.get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // Both spinners stop before the result is checked, so an empty result also
                        // clears them.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // An empty result changes nothing: the previous list and layout stay as
                        // they were, and no message is shown.
                        if(!queryDocumentSnapshots.isEmpty()){
                            List<MovieModel> data = new ArrayList<MovieModel>();;
                            // An empty adapter is set first, so the old items disappear before the
                            // new ones are added.
                            adapter=new VideoCatAdapter(context,data);
                            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
                            ani=new SlideInBottomAnimationAdapter(adapter);
                            recyclerView.setAdapter(ani);
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                String title=documentSnapshot.getString("title");
                                // The document's "uid" field becomes the model's uid.
                                String id=documentSnapshot.getString("uid");
                                String status=documentSnapshot.getString("status");
                                String image=documentSnapshot.getString("thumbnail");
                                String date=documentSnapshot.getString("date");
                                String descriptions=documentSnapshot.getString("description");
                                String subtitle=documentSnapshot.getString("sub");



                                MovieModel movieModel=new MovieModel();
                                movieModel.setTitle(title);
                                movieModel.setImage(image);
                                movieModel.setSub(subtitle);
                                movieModel.setUid(id);
                                // Every channel gets the fixed video value "1".
                                movieModel.setVideos("1");
                                movieModel.setDescriptions(descriptions);

                                data.add(movieModel);
                                // Rebuilt after each document so the grid grows one card at a
                                // time; the last adapter holds every document.
                                adapter=new VideoCatAdapter(context,data);
                                recyclerView.setItemAnimator(new ScaleInLeftAnimator());
                                ani=new SlideInBottomAnimationAdapter(adapter);
                                recyclerView.setAdapter(ani);

                            }


                            // Landscape gives 3 spans and any other orientation gives 2.
                            // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move items
                            // across columns to close gaps left by cards of different heights.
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
                            // The grid is installed only when the query returned documents.
                            recyclerView.setLayoutManager(gridLayoutManager);

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // Every failure shows "No internet", whatever the exception says,
                        // including a missing index or a refused read.
                        Message.message(context,"No internet");
                    }
                });


    }






    /**
     * Snackbar action: starts the LTMSyncData2 reload, shows a blocking dialog and queries
     * Firestore again once 8 s have passed.
     */
    public class ForceReload implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent mServiceIntent = new Intent(context,LTMSyncData2.class);
            mServiceIntent.putExtra("instant","reload");
            startService(mServiceIntent);


            snackbar.dismiss();
            progressDialog.show();

            // 8000 ms total with 1000 ms ticks; the ticks are empty, so only onFinish has an
            // effect.
            new CountDownTimer(8000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    Data();
                    // hide() rather than dismiss() keeps the dialog object for reuse on a later
                    // tap.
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
     * Pull-to-refresh path: the same service reload as ForceReload, then Data() after 5 s.
     */
    public void ForceRefresh(){
        Intent mServiceIntent = new Intent(context,LTMSyncData2.class);
        mServiceIntent.putExtra("instant","reload");
        startService(mServiceIntent);





        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Data();
                // Runs right after Data() returns, which is before the asynchronous query
                // finishes, so the spinner stops before the new results arrive.
                swipeRefreshLayout.setRefreshing(false);
            }
        }.start();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the superclass handler is still called afterwards
        // for every item.
        if(item.getItemId()==android.R.id.home){
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

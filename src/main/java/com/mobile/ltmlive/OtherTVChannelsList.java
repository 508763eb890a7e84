/*
 * Shows the channels of one category, passed in as the "type" extra, by reading rows through
 * DataSql into a RecyclerView. An empty local result, a swipe refresh or the snackbar action calls
 * ServerChannels. ServerChannels fetches the "Networks" array over Volley, replaces the stored
 * rows through insertChannel and calls Data again to redraw. The list, adapter, progress dialog
 * and swipe layout sit in static fields that these methods share, so onCreate must assign them
 * before Data or ServerChannels runs. The serverLoads counter limits how often an empty local
 * result sends a new request.
 */
package com.mobile.ltmlive;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.mobile.ltmlive.Adaptors.OtherTVChannelsListAdapter;
import com.mobile.ltmlive.Models.Message;
import com.mobile.ltmlive.Models.VideoListModel;
import com.mobile.ltmlive.SQL.DataSql;
import com.mobile.ltmlive.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherTVChannelsList extends AppCompatActivity {
    //declarations
    Intent intent;
    SharedPreferences sp;
    Context context;
    /**
     * Scroll state saved just before a load-more; every Data call restores it into the new layout
     * manager so the rebuilt list keeps its position.
     */
    private Parcelable recyclerViewState;
    //objects
    static RequestQueue requestQueue;
    static SlideInBottomAnimationAdapter ani;
    static SlideInBottomAnimationAdapter ani2;
    static SlideInBottomAnimationAdapter ani3;
    static List<VideoListModel> data;
    //decl
    static ProgressDialog progressDialog;
    /**
     * Counts server responses that held at least one channel. It is an instance field, so it
     * starts again at zero whenever the activity is created anew.
     */
    int serverLoads = 0;
    static Snackbar snackbar;
    static ProgressBar progressBar;
    static RelativeLayout con_layer;
    static Button btn_con;
    /**
     * Scroll metrics that the listener in Data writes and reads; nothing else uses them.
     */
    int pastVisiblesItems2, visibleItemCount2, totalItemCount2;
    //decl
    static RecyclerView recyclerView_news, recyclerView, recyclerView3;
    static OtherTVChannelsListAdapter adapter;
    static SwipeRefreshLayout swipeRefreshLayout;
    DataSql dataSql;
    /**
     * Category from the intent; it titles the toolbar and is the filter for every local query in
     * Data.
     */
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_tvchannels_list);
        intent = getIntent();
        type = intent.getStringExtra("type");
        // adding toolBar as actionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(type);
        setSupportActionBar(toolbar);
        // enabling action bar app icon and behaving it as toggle button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = OtherTVChannelsList.this;
        dataSql = new DataSql(context);
        sp = getSharedPreferences("LTMLive2", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.tv_card);
        // The dialog cannot be cancelled by the user. Every response path in ServerChannels
        // (success, JSON failure, network error) hides it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");
        // An indefinite snackbar whose action starts a new server fetch through ForceReload.
        snackbar = Snackbar
                .make(findViewById(android.R.id.content),"Channels not loaded",Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Refresh now",new ForceReload());
        //swipe to reloadvideos
        swipeRefreshLayout  = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        // Pull to refresh first checks connectivity. A "none" status ends the spinner with a
        // message and sends no request. Any other status fetches from the server, and the response
        // or error handler stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NetworkUtil n;
                n = new NetworkUtil(context);
                String status = n.getConnectivityStatus();
                if(status.equals("none")){
                    Message.message(context,"No internet");
                    swipeRefreshLayout.setRefreshing(false);
                }else{
                    ServerChannels();
                }
            }
        });
        // First load uses an empty status. If nothing is stored for this category yet, Data starts
        // the first server fetch itself.
        Data(type,"");
    }

    // load channels from the local database into the list
    public void Data(String category, String status){
        Cursor c = dataSql.getOtherTVChannels(category, status);
        List<VideoListModel> data = new ArrayList<>();
        // serverLoads goes up only after a non-empty server response, so an empty local result
        // triggers a fetch only until serverLoads passes 1.
        if(c.getCount()<1&&serverLoads<=1){
            ServerChannels();
        }
        // An empty adapter is attached before the loop, so a cursor with no rows still replaces
        // whatever list was shown before.
        adapter = new OtherTVChannelsListAdapter(context, data);
        recyclerView.setItemAnimator(new ScaleInLeftAnimator());
        ani = new SlideInBottomAnimationAdapter(adapter);
        recyclerView.setAdapter(ani);
        // Each row rebuilds the adapter and animator around the growing list, so after the last
        // row the attached adapter holds every row. Columns are read by index in DataSql's cursor
        // order, with column 15 taken as the category.
        while (c.moveToNext()) {
            VideoListModel m = new VideoListModel();
            m.setTitle(c.getString(3));
            m.setPuid(c.getString(2));
            m.setId(c.getString(0));
            m.setUid(c.getString(1));
            m.setImage(c.getString(4));
            m.setLink(c.getString(5));
            m.setView(c.getString(6));
            m.setComments(c.getString(7));
            m.setDescription(c.getString(8));
            m.setLikeCount(c.getString(9));
            m.setCommentCount(c.getString(10));
            m.setShareCount(c.getString(11));
            m.setCat(c.getString(15));
            data.add(m);
            //Add adapter to recyclerview
            adapter = new OtherTVChannelsListAdapter(context, data);
            recyclerView.setItemAnimator(new ScaleInLeftAnimator());
            ani = new SlideInBottomAnimationAdapter(adapter);
            recyclerView.setAdapter(ani);
        }
        c.close();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager=staggeredGridLayoutManager2;
        }else{
            new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The list is laid out as a single column. The restored state is the one saved at the last
        // load-more.
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.onRestoreInstanceState(recyclerViewState);
        // Data runs again after every fetch and load-more, so old listeners are cleared to keep
        // only one attached.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, that is
                // at its bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    visibleItemCount2 = layoutManager.getChildCount();
                    totalItemCount2 = layoutManager.getItemCount();
                    pastVisiblesItems2 = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    // Example: 5 visible children starting at position 15 in a 20-item list gives
                    // 5 + 15 = 20 >= 20, so the end has been reached.
                    if ((visibleItemCount2 + pastVisiblesItems2) >= totalItemCount2) {
                        // The two bounds together mean the count is exactly 20, so load-more fires
                        // only while the list holds exactly 20 items.
                        if(layoutManager.getItemCount()<=20&&layoutManager.getItemCount()>=20) {
                            recyclerViewState = layoutManager.onSaveInstanceState();
                            LoadMoreStations();
                        }
                    }
                }
            }
        });
    }
    /**
     * Reloads the same category with the status "all" instead of the empty status used by the
     * first load.
     */
    public void LoadMoreStations(){
        Data(type,"all");
    }
    // fetch channels from the server and store them locally
    public void ServerChannels() {
        progressDialog.show();
        // Uses the shared Volley queue. The tag set below marks this request within that queue.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        String url = SERVER.URL() + "j_other_tv.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Networks");
                    // Stored rows are deleted only when the server sent at least one channel, so
                    // an empty array leaves the old rows in place.
                    if (jsonArray.length() > 0) {
                        dataSql.DelOtherTV();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String title = object.getString("title");
                        String thumb = object.getString("thumb");
                        String uid = object.getString("uid");
                        String puid = object.getString("puid");
                        String videolink = object.getString("video_link");
                        String viewCount = object.getString("view");
                        String comments = object.getString("comments");
                        String status = object.getString("status");
                        String likecount = object.getString("likecount");
                        String commentcount = object.getString("commentcount");
                        String sharecount = object.getString("sharecount");
                        String description = object.getString("description");
                        String odr = object.getString("odr");
                        String username = object.getString("username");
                        // This local type exists only inside the loop body, so the Data call after
                        // the loop still uses the activity's category field.
                        String type = object.getString("category");
                        insertChannel(uid, puid, title, thumb,videolink,viewCount,comments,status,likecount,commentcount,sharecount,description,odr,username, type);
                    }
                    if(jsonArray.length()>0){
                        // The list is reloaded before serverLoads goes up, so this Data call still
                        // sees the previous serverLoads value.
                        Data(type,"");
                        serverLoads++;
                    }
                    // The success path ends like the failure paths: the dialog is hidden and the
                    // swipe spinner stopped.
                    progressDialog.hide();
                    swipeRefreshLayout.setRefreshing(false);
                } catch (JSONException e1) {
                    progressDialog.hide();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        jsonObjectRequest.setTag("jsoncontact");
        // A 30000 ms timeout with zero retries, so a slow or failed request reaches the error
        // listener after one attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //Add data to db
    public void insertChannel( String uid, String puid, String title, String thumb, String videoLink, String view,String comments,String status,String likecount,String commentcount,String sharecount,String description,String odr,String username, String type) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("uid", uid);
        item.put("title", title);
        item.put("puid", puid);
        item.put("videolink", videoLink);
        item.put("view", view);
        item.put("thumb", thumb);
        item.put("comments", comments);
        item.put("status", status);
        item.put("likecount", likecount);
        item.put("commentcount", commentcount);
        item.put("sharecount", sharecount);
        item.put("description", description);
        item.put("odr", odr);
        item.put("username", username);
        item.put("type", type);
        dataSql.updateOtherTVChannelList(item);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing.
            return true;
        }
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // Up behaves like Back and then still falls through to the superclass handler.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    // retry loading the channels
    public class ForceReload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ServerChannels();
        }
    }
}
